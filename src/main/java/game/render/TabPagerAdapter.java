package game.render;

import java.util.ArrayList;

public final class TabPagerAdapter extends androidx.fragment.app.FragmentPagerAdapter {
   public final ArrayList<ScoresFragment> fragments = new ArrayList<>();
   public final ArrayList<String> titles = new ArrayList<>();
   public TabPagerAdapter(androidx.fragment.app.FragmentManager manager) {
      super(manager);
   }
   @Override
   public int getCount() {
      return fragments.size();
   }
   @Override
   public androidx.fragment.app.Fragment getItem(int position) {
      return fragments.get(position);
   }
   @Override
   public CharSequence getPageTitle(int position) {
      return titles.get(position);
   }
   @Override
   public long getItemId(int position) {
      // Each fragment gets its own id, so pages built by a later load are not mistaken for
      // the earlier load's fragments that the FragmentManager still holds under the same tag.
      return System.identityHashCode(fragments.get(position));
   }
   public void addFragment(ScoresFragment fragment, String string) {
      fragments.add(fragment);
      titles.add(string);
   }
}

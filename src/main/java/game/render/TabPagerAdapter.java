package game.render;

import java.util.ArrayList;

public final class TabPagerAdapter extends androidx.fragment.app.l0_2 {
   public final ArrayList<ScoresFragment> fragments = new ArrayList<>();
   public final ArrayList<String> titles = new ArrayList<>();
   public TabPagerAdapter(androidx.fragment.app.h0_2 manager) {
      super(manager);
   }
   @Override
   public int c() {
      return fragments.size();
   }
   public void addFragment(ScoresFragment fragment, String string) {
      fragments.add(fragment);
      titles.add(string);
   }
}

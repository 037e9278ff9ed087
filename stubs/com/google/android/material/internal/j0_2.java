// Stand-in for material's ViewUtils inset listener: told the insets with the view's initial relative padding.
package com.google.android.material.internal;

import android.view.View;

import androidx.recyclerview.widget.i0_2;

import insets.ViewInsets;

public interface j0_2 {
   ViewInsets m(View view, ViewInsets insets, i0_2 padding);
}

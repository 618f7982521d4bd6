/*
 * Supplies the animators to run on a given view.
 */
package com.dev.app.adapter.recycler;

import android.animation.Animator;
import android.view.View;

public interface BaseAnimation {
  Animator[] getAnimators(View view);
}

// Stand-in for skeleton (com.ethanhua.skeleton): a placeholder that can be shown over content and hidden again.
package com.ethanhua.skeleton;

public interface SkeletonScreen {
  void show();

  void hide();
}

/*
 * An app bar behaviour that remembers the direction of the last nested pre-scroll. On a fling, it
 * forces the fling's vertical sign to match that direction.
 */
package com.telvanex.radio.app.australia.utilities;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.appbar.AppBarLayout;

/**
 * Toolbar scroll behaviour for the category screen: a fling moves the app bar in the direction
 * the list was last scrolled, so it does not jump back against the scroll.
 */
public class AppBarLayoutBehavior extends AppBarLayout.Behavior {

    /**
     * True when the last pre-scroll had dy > 0; a dy of zero counts as not scrolling down.
     */
    private boolean scrollingDown;

    @Override
    public void onNestedPreScroll(@NonNull CoordinatorLayout coordinatorLayout, @NonNull AppBarLayout child,
                                  @NonNull View target, int dx, int dy, @NonNull int[] consumed, int type) {
        super.onNestedPreScroll(coordinatorLayout, child, target, dx, dy, consumed, type);
        scrollingDown = dy > 0;
    }

    @Override
    public boolean onNestedFling(@NonNull CoordinatorLayout coordinatorLayout, @NonNull AppBarLayout child,
                                 @NonNull View target, float velocityX, float velocityY, boolean consumed) {
        // Example: the last dy was 12 (down) but velocityY is -800, so the fling is passed on as
        // 800. A velocity of zero is left unchanged.
        if ((velocityY > 0 && !scrollingDown) || (velocityY < 0 && scrollingDown)) {
            velocityY = -velocityY;
        }
        return super.onNestedFling(coordinatorLayout, child, target, velocityX, velocityY, consumed);
    }
}

/*
 * Builds the toolbar's two end icons once, both hidden, then lets screens toggle the title, back
 * arrow, info and hamburger items and tint them. An info click runs the Runnable from the last
 * showInfo call. The hamburger and back actions are fixed at construction.
 */
package com.global.imac.emergencia.ui;

import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.graphics.drawable.DrawerArrowDrawable;
import androidx.core.content.ContextCompat;

import com.google.android.material.appbar.MaterialToolbar;

/**
 * Drives the activity's toolbar: back arrow at the start, info and hamburger at the end (the
 * drawer opens at the right).
 */
public class ToolbarUtils {

    private final MaterialToolbar toolbar;
    private final Runnable onBack;
    private final DrawerArrowDrawable backIcon;
    private final MenuItem infoItem;
    private final MenuItem hamburgerItem;
    private Runnable onInfo;

    public ToolbarUtils(MaterialToolbar toolbar, Runnable onHamburger, Runnable onBack) {
        this.toolbar = toolbar;
        this.onBack = onBack;
        backIcon = new DrawerArrowDrawable(toolbar.getContext());
        // Progress 1 draws the drawable as an arrow; the hamburger item's drawable keeps progress
        // 0 and shows three bars.
        backIcon.setProgress(1f);
        // mutate gives this item its own drawable state, so tinting it does not change the system
        // info icon used elsewhere.
        infoItem = addItem("Información", ContextCompat.getDrawable(toolbar.getContext(), android.R.drawable.ic_dialog_info).mutate(),
                () -> onInfo.run());
        hamburgerItem = addItem("Menú", new DrawerArrowDrawable(toolbar.getContext()), onHamburger);
    }

    private MenuItem addItem(String title, Drawable icon, Runnable onClick) {
        // Every item starts hidden until its show method runs. Info stays hidden until showInfo
        // sets onInfo, so its click never finds onInfo unset.
        final MenuItem item = toolbar.getMenu().add(title).setIcon(icon).setVisible(false);
        // ALWAYS keeps the icon on the bar rather than in the overflow menu, and returning true
        // marks the click as handled.
        item.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        item.setOnMenuItemClickListener(menuItem -> {
            onClick.run();
            return true;
        });
        return item;
    }

    public void showTitle(String title) {
        toolbar.setTitle(title);
    }

    public void hideTitle() {
        toolbar.setTitle(null);
    }

    public void applyColors(int foregroundColor, int backgroundColor, int iconsColor) {
        toolbar.setTitleTextColor(foregroundColor);
        toolbar.setBackgroundColor(backgroundColor);
        for (Drawable icon : new Drawable[]{backIcon, infoItem.getIcon(), hamburgerItem.getIcon()}) {
            // SRC_IN recolours every opaque pixel with iconsColor while keeping each icon's shape.
            icon.setColorFilter(iconsColor, PorterDuff.Mode.SRC_IN);
        }
    }

    public void showInfo(Runnable onInfo) {
        this.onInfo = onInfo;
        infoItem.setVisible(true);
    }

    public void hideInfo() {
        infoItem.setVisible(false);
    }

    public void showToolbar() {
        toolbar.setVisibility(View.VISIBLE);
    }

    public void hiddeToolbar() {
        toolbar.setVisibility(View.GONE);
    }

    public void showHamburger() {
        hamburgerItem.setVisible(true);
    }

    public void hideHamburger() {
        hamburgerItem.setVisible(false);
    }

    public void showBack() {
        toolbar.setNavigationIcon(backIcon);
        // The listener is set again on each call. hideBack only removes the icon, which also
        // removes the button that receives clicks.
        toolbar.setNavigationOnClickListener(v -> onBack.run());
    }

    public void hideBack() {
        toolbar.setNavigationIcon(null);
    }
}

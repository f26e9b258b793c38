/*
 * Scrolls the static main.headerList so its first item sits at the top edge, with no offset.
 */
package com.raldanex.apps.bible.newlife;

class ScrollToTopRunnable implements Runnable {
    final main mainActivity;

    ScrollToTopRunnable(main mainActivity) {
        this.mainActivity = mainActivity;
    }

    @Override
    public void run() {
        main.headerList.setSelectionFromTop(0, 0);
    }
}

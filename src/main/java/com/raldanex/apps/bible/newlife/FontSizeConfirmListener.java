/*
 * Applies the font dialog's choices to the settings and rebuilds the chapter pager so the new font
 * takes effect. The selected chapter is then shown again.
 */
package com.raldanex.apps.bible.newlife;

import android.content.DialogInterface;
import android.widget.SeekBar;

final class FontSizeConfirmListener implements DialogInterface.OnClickListener
{

    private final SeekBar seekBar;

    FontSizeConfirmListener(SeekBar sb)
    {
        this.seekBar = sb;
    }

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        // The bar's progress is one below the size, so progress 0 means 1 sp and 19 means 20 sp.
        if(AppSettings.fontSize != (seekBar.getProgress() + 1))
        {
            AppSettings.fontSize = seekBar.getProgress() + 1;
        }
        // The face and bold flag are copied from the dialog's state.
        AppSettings.fontName = Dialogs.fontName;
        AppSettings.fontBold = Dialogs.fontBold;

        // refresh selected chapter list layout
        main.chapterAdapter = new ChapterAdapter(main.appContext, main.chapterIds);

        // Setting a new adapter resets the pager, so the current page has to be found again below.
        main.pager.setAdapter(main.chapterAdapter);

        // A linear search for the selected node; if it is absent, the current item is left as the
        // new adapter set it.
        for (int a = 0;a < main.chapterIds.length;a++)
        {
            if (main.chapterIds[a] == AppSettings.selectedNodeId)
            {
                main.pager.setCurrentItem(a, false);
                break;
            }
        }
    }

}

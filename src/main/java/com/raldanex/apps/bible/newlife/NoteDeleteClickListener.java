/*
 * Deletes a note from annotationStore on click, updates the screen, then closes the dialog. A
 * verseId of -1 marks a note on a header entry, so the header list is reloaded from
 * contentDatabase. Otherwise the verse's note panel on the chapter page is hidden and its icon set
 * to the disabled drawable for the current theme.
 */
package com.raldanex.apps.bible.newlife;

import android.app.AlertDialog;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

final class NoteDeleteClickListener implements View.OnClickListener
{
    final long bibleId; final long chapterId; final long verseId; final AlertDialog dialog;
    NoteDeleteClickListener(long bibleId,long chapterId,long verseId,AlertDialog dialog)
    {
        this.bibleId = bibleId; this.chapterId = chapterId;
        this.verseId = verseId; this.dialog = dialog;
    }
    @Override public void onClick(View v)
    {
        main.annotationStore.deleteNote(bibleId,chapterId,verseId);
        if(verseId == -1L)
            main.headerAdapter.setItems(main.contentDatabase.getChildren(main.currentLocale.dbName, AppSettings.selectedNodeId));
        else
        {
            View chapterLayout = main.chapterAdapter.getPageView((int)chapterId);
            // Verse views carry ids offset from the verse number: verseId+100000 is the note panel
            // and verseId+80000 the icon holder, so verse 7 uses 100007 and 80007.
            LinearLayout verseNoteLayout =
                    (LinearLayout)chapterLayout.findViewById((int)verseId+100000);
            verseNoteLayout.setVisibility(View.GONE);
            verseNoteLayout = (LinearLayout) chapterLayout.findViewById((int)verseId+80000);
            verseNoteLayout = (LinearLayout) verseNoteLayout.getChildAt(0);
            if(main.darkTheme)
                ((ImageView)verseNoteLayout.getChildAt(0)).setImageDrawable(main.instance.getResources().getDrawable(R.drawable.btn_note_disabled_white));
            else
                ((ImageView)verseNoteLayout.getChildAt(0)).setImageDrawable(main.instance.getResources().getDrawable(R.drawable.btn_note_disabled));
        }
        dialog.dismiss();
    }
}

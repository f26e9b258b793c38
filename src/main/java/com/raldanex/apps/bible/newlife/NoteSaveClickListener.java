/*
 * Stores the note typed into the dialog's EditText, together with the text string it was built
 * with, and shows the result. When removeExisting is set, the note at the same bible, chapter and
 * verse is deleted first, so the insert takes its place. A verseId of -1 reloads the header list.
 * Otherwise the verse's note panel is made visible with the new text and its icon switched to the
 * active note drawable.
 */
package com.raldanex.apps.bible.newlife;

import android.app.AlertDialog;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

final class NoteSaveClickListener implements View.OnClickListener
{
    final boolean removeExisting; final long bibleId; final long chapterId;
    final long verseId; final EditText input; final String text; final AlertDialog dialog;
    NoteSaveClickListener(boolean removeExisting,long bibleId,long chapterId,long verseId,EditText input,String text,AlertDialog dialog)
    {
        this.removeExisting = removeExisting; this.bibleId = bibleId; this.chapterId = chapterId; this.verseId = verseId;
        this.input = input; this.text = text; this.dialog = dialog;
    }
    @Override
    public void onClick(View v)
    {
        if(removeExisting)
            main.annotationStore.deleteNote(bibleId, chapterId, verseId);
        main.annotationStore.insertNote(bibleId, chapterId, verseId, input.getText().toString(), text); //Add note	
        if(verseId == -1L)
            main.headerAdapter.setItems(main.contentDatabase.getChildren(main.currentLocale.dbName,AppSettings.selectedNodeId));
        else
        {
            View chapterLayout = main.chapterAdapter.getPageView((int)chapterId);
            // Same id scheme as on deletion: verseId+100000 finds the note panel and verseId+80000
            // the icon holder, so verse 12 uses 100012 and 80012.
            LinearLayout verseNoteLayout =
                    (LinearLayout)chapterLayout.findViewById((int)verseId+100000);
            verseNoteLayout.setVisibility(View.VISIBLE);
            verseNoteLayout = (LinearLayout) verseNoteLayout.getChildAt(0); // inner note layout
            justifyTextView noteTextView = (justifyTextView)verseNoteLayout.getChildAt(0); // first child is our text string
            noteTextView.setText(input.getText().toString()); // create/update note text
            verseNoteLayout = (LinearLayout) chapterLayout.findViewById((int)verseId+80000);
            verseNoteLayout = (LinearLayout) verseNoteLayout.getChildAt(0); // inner icon layout
            ImageView noteIcon = (ImageView)verseNoteLayout.getChildAt(0);
            noteIcon.setImageDrawable( main.instance.getResources().getDrawable(R.drawable.btn_note) );  // set note icon
        }
        dialog.dismiss();
    }
}

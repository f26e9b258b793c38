package com.raldanex.apps.bible.newlife;

import java.io.File;
import java.util.Comparator;

/**
 * Orders files oldest first, by their last-modified time.
 */
final class FileAgeComparator implements Comparator<File> {
    @Override
    public int compare(File a, File b) {
        return Long.compare(a.lastModified(), b.lastModified());
    }
}

package com.raldanex.apps.bible.newlife;

/**
 * A record to mark read or unread: its id, its parent's id and its level, bound to its
 * AnnotationStore.
 */
class ReadMark {
    long recId;
    long parentId;
    int level;
    final AnnotationStore owner;
    ReadMark(AnnotationStore owner) { this.owner = owner; }
}

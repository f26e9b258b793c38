package com.raldanex.apps.bible.newlife;

/**
 * A start/end range with an index, bound to its AnnotationStore.
 */
class Segment {
    long start;
    long end;
    int index;
    final AnnotationStore owner;
    Segment(AnnotationStore owner) { this.owner = owner; }
}

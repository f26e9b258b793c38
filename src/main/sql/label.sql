-- User annotations (bookmarks, verse colours, notes, read marks); column order as AnnotationStore reads it.
CREATE TABLE bookmark (_id INTEGER PRIMARY KEY, _id_rec INTEGER, _id_parent INTEGER, _id_bible INTEGER,
  _verse_num INTEGER, verse_text TEXT, current TEXT, parent TEXT, time INTEGER,
  UNIQUE (_id_bible, _id_rec, _verse_num));
CREATE TABLE color (_id INTEGER PRIMARY KEY, _id_rec INTEGER, _id_parent INTEGER, _id_bible INTEGER,
  _verse_num INTEGER, verse_text TEXT, current TEXT, parent TEXT, time INTEGER, color INTEGER,
  UNIQUE (_id_bible, _id_rec, _verse_num));
CREATE TABLE note (_id INTEGER PRIMARY KEY, _id_rec INTEGER, _id_parent INTEGER, _id_bible INTEGER,
  _verse_num INTEGER, verse_text TEXT, current TEXT, note_text TEXT, parent TEXT, time INTEGER,
  UNIQUE (_id_bible, _id_rec, _verse_num));
CREATE TABLE read (_id INTEGER PRIMARY KEY, _id_bible INTEGER, _id_rec INTEGER, _id_parent INTEGER,
  level INTEGER, time INTEGER,
  UNIQUE (_id_bible, _id_rec));

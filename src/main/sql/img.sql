-- Verse images: testament, book (per localization language) and chapter numbers are 1-based,
-- the book counted within its testament; verse (column 6) is 1-based. The picture is <contentUrl>images/<_id>.png.
CREATE TABLE images (_id INTEGER PRIMARY KEY, testament INTEGER, book_EN INTEGER, book_HE INTEGER,
  chapter INTEGER, name TEXT, verse INTEGER);
INSERT INTO images VALUES (1, 1, 1, 1, 1, 'Sunrise over a field', 2);
INSERT INTO images VALUES (2, 1, 2, 2, 2, 'A river bend', 1);
INSERT INTO images VALUES (3, 2, 1, 1, 2, 'A lamp on a table', 3);

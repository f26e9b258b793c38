-- Sample content: the list of localizations (read by column index in ContentDatabase.getLocalizations)
-- and one tree table per localization: root -> testaments -> books -> chapters.
CREATE TABLE databases (_id INTEGER PRIMARY KEY, localization TEXT, language TEXT, country TEXT,
  table_name TEXT, first_id INTEGER, root_id INTEGER, unit_prefix TEXT, unit_suffix TEXT,
  rtl INTEGER, is_default INTEGER, file_name TEXT, hidden INTEGER);
INSERT INTO databases VALUES (1, 'English sample', 'EN', 'United Kingdom', 'en_sample', 8, 1, 'Chapter', '', 0, 1, 'en_sample.zip', 0);
INSERT INTO databases VALUES (2, 'Hebrew sample', 'HE', 'Israel', 'he_sample', 108, 101, 'Chapter', '', 1, 0, 'he_sample.zip', 0);

CREATE TABLE en_sample (_id INTEGER PRIMARY KEY, parent_id INTEGER, name TEXT, _order INTEGER);
INSERT INTO en_sample VALUES (1, -1, NULL, 0);
INSERT INTO en_sample VALUES (2, 1, 'First Part', 0);
INSERT INTO en_sample VALUES (3, 1, 'Second Part', 1);
INSERT INTO en_sample VALUES (4, 2, 'Book of Mornings', 0);
INSERT INTO en_sample VALUES (5, 2, 'Book of Rivers', 1);
INSERT INTO en_sample VALUES (6, 3, 'Book of Lamps', 0);
INSERT INTO en_sample VALUES (7, 3, 'Book of Roads', 1);
INSERT INTO en_sample VALUES (8, 4, NULL, 0);
INSERT INTO en_sample VALUES (9, 4, NULL, 1);
INSERT INTO en_sample VALUES (10, 4, NULL, 2);
INSERT INTO en_sample VALUES (11, 5, NULL, 0);
INSERT INTO en_sample VALUES (12, 5, NULL, 1);
INSERT INTO en_sample VALUES (13, 6, NULL, 0);
INSERT INTO en_sample VALUES (14, 6, NULL, 1);
INSERT INTO en_sample VALUES (15, 7, NULL, 0);
INSERT INTO en_sample VALUES (16, 7, NULL, 1);
INSERT INTO en_sample VALUES (17, 7, NULL, 2);

CREATE TABLE he_sample (_id INTEGER PRIMARY KEY, parent_id INTEGER, name TEXT, _order INTEGER);
INSERT INTO he_sample VALUES (101, -1, NULL, 0);
INSERT INTO he_sample VALUES (102, 101, 'חלק ראשון', 0);
INSERT INTO he_sample VALUES (103, 101, 'חלק שני', 1);
INSERT INTO he_sample VALUES (104, 102, 'ספר הבקרים', 0);
INSERT INTO he_sample VALUES (105, 102, 'ספר הנהרות', 1);
INSERT INTO he_sample VALUES (106, 103, 'ספר הנרות', 0);
INSERT INTO he_sample VALUES (107, 103, 'ספר הדרכים', 1);
INSERT INTO he_sample VALUES (108, 104, NULL, 0);
INSERT INTO he_sample VALUES (109, 104, NULL, 1);
INSERT INTO he_sample VALUES (110, 105, NULL, 0);
INSERT INTO he_sample VALUES (111, 105, NULL, 1);
INSERT INTO he_sample VALUES (112, 105, NULL, 2);
INSERT INTO he_sample VALUES (113, 106, NULL, 0);
INSERT INTO he_sample VALUES (114, 106, NULL, 1);
INSERT INTO he_sample VALUES (115, 107, NULL, 0);
INSERT INTO he_sample VALUES (116, 107, NULL, 1);

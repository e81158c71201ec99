-- Rebuild: rm -f src/main/assets/databases/quran-en.db && sqlite3 src/main/assets/databases/quran-en.db < src/main/sql/quran-en.sql
PRAGMA user_version = 3;
BEGIN;
CREATE TABLE nama_surah(id INTEGER PRIMARY KEY, no_surah INTEGER, nama_ar TEXT, nama_in TEXT, arti TEXT, jumlah_ayat INTEGER, tempat TEXT);
CREATE TABLE per_ayat(id INTEGER PRIMARY KEY, ayat_id TEXT, no_surah INTEGER, no_ayat INTEGER, teks TEXT, terjemah TEXT);
CREATE TABLE per_kata(id INTEGER PRIMARY KEY, ayat_id TEXT, no_surah INTEGER, no_ayat INTEGER, no_word INTEGER, teks TEXT, terjemah TEXT);
CREATE TABLE tadabbur(id INTEGER PRIMARY KEY, no_hal INTEGER, teks TEXT);
INSERT INTO tadabbur(no_hal,teks) VALUES
(1,'Al-Fatihah opens with the name of Allah and praise of Him. Before asking for anything, the servant comes to know his Lord: the Most Gracious, the Most Merciful, the Master of the Day of Judgement. Hope and awe walk together.'||char(10)||char(10)||'Then comes a pledge and a prayer: You alone we worship and ask for help. The greatest request is guidance to the straight path, the path of those who were blessed. We repeat it in every unit of prayer, a sign of how much we always need it.'),
(2,'The prayer for guidance at the end of Al-Fatihah is answered at the start of Al-Baqarah: this is the Book with no doubt in it, a guidance for the mindful. The guidance is already in our hands; what remains is to open it and follow it.'||char(10)||char(10)||'The marks of the mindful are named plainly: faith in the unseen, keeping up the prayer, giving, faith in revelation, and certainty of the Hereafter. They are promised guidance and success. Read these marks as a mirror in which to judge yourself.');
COMMIT;

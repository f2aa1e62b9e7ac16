/*
 * Five file categories, with OTHER as the catch-all for any remaining kind.
 */
package ir.lansatec.android.slspush.files;

 public enum  FileType
        {
            IMAGE,
            VIDEO,
            SOUND,
            DOCUMENT,
            OTHER
        }

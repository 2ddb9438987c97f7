/*
 * Keeps the chapter index as static state, so any screen can fill it and another can read it later
 * without passing an instance.
 */
package belvotec.mystudy.library;

import java.util.ArrayList;
import java.util.List;

/**
 * The chapter index that CardViewActivity lists: one line a chapter ("name,file"), and the folder
 * of the chapter files, ending with a separator.
 */
public class FilePicker {
    public static List<String> indexLine = new ArrayList<String>();
    public static String baseFilePath;
}

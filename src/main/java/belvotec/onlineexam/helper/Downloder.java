/*
 * Downloads question images for one exam from server_url into the folder
 * DB_PATH/system_manthantet/<exam id>/<question id>/. res maps each question id to an array of
 * image file names, and qlist picks which question ids to fetch. Only exam and question folders
 * that already exist get filled: a missing exam folder ends the call, and a missing question
 * folder skips that question. Errors are caught per image, per question and for the whole call, so
 * the method neither returns nor throws anything to report a failure.
 */
package belvotec.onlineexam.helper;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;

public class Downloder {
    public static void download(int id, HashMap res, ArrayList<Integer> qlist) {

        String path;
        int id1;
        try {
            // mkdir creates only the last folder level, so the DB_PATH folder itself must already
            // exist.
            path = AppConstant.DB_PATH + "system_manthantet";
            // create folder if not created
            File d = new File(path);
            if (!d.exists()) {
                d.mkdir();
            }
            // the exam folder must already exist
            path = path + "/" + id;
            File fl = new File(path);
            if (!fl.exists()) {

                return;
            }
            fl.mkdir();

            for (int i = 0; i < qlist.size(); i++) {
                // a failure for one question moves on to the next one
                try {
                    id1 = qlist.get(i);

                    String qpath = "/" + id1;

                    // skip questions whose folder does not exist

                    File f1 = new File(path + qpath);
                    if (!f1.exists()) {
                        continue;
                    }
                    f1.mkdir();

                    // get all images

                    String[] filelist = (String[]) res.get(id1);

                    // res is a raw HashMap, looked up with the boxed question id and cast to
                    // String[]. An id with no entry gives null, and filelist.length then throws,
                    // which the catch below turns into skipping that question.
                    for (int j = 0; j < filelist.length; j++) {

                        try {
                            String img = filelist[j];

                            File target = new File(f1, img);
                            // Skips names that resolve outside the question folder. For example,
                            // "../x.png" resolves to the exam folder, so it is not written.
                            if (!target.getCanonicalPath().startsWith(
                                    f1.getCanonicalPath() + File.separator)) {
                                continue;
                            }

                            // For exam 7, question 12 and image "a.png", the URL is server_url
                            // followed by "7//12//a.png".
                            URL url = new URL(AppConstant.server_url + id + "//"
                                    + id1 + "//" + img);
                            try (InputStream in = new BufferedInputStream(
                                    url.openStream(), 20000)) {
                                if (in != null) {
                                    System.out.println("hsdkjfhdkg");
                                    try (FileOutputStream out = new FileOutputStream(target)) {

                                        // Copies the image in 9000-byte chunks until read returns
                                        // -1 at the end of the stream.
                                        byte[] b = new byte[9000];
                                        int len = 0;
                                        while ((len = in.read(b, 0, b.length)) >= 0) {
                                            out.write(b, 0, len);
                                        }
                                        System.out.println("write");
                                        out.close();
                                    }
                                }
                            }

                        } catch (Exception e) {
                            continue;
                        }
                    }
                } catch (Exception e) {
                    continue;
                }

            }
        } catch (Exception e) {
            return;
        }
    }
}

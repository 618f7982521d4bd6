/*
 * Subclass of b.b_2 whose b() creates a .logcache folder under the manager's external files dir
 * when the check passes. It then has an a instance, given b_3, build a file for the from–to dates
 * into that folder. Its c() adds a new entry for that file to the manager's list when the file
 * exists. Either way, c() then calls the manager's access method with 0.
 */
package com.xiaomi.push.log;

import java.io.File;
import java.util.Date;

class c extends b.b_2 {
    File a;
    final b h;
    final int b_3;
    final Date c_2;
    final Date d;
    final String e;
    final String f;
    final boolean g;

    c(b manager, int value, Date from, Date to, String text, String extraText, boolean flag) {
        manager.super();
        h = manager;
        b_3 = value;
        c_2 = from;
        d = to;
        e = text;
        f = extraText;
        g = flag;
    }

    @Override
    public void b() {
        if (com.xiaomi.channel.commonutils.file.c.d()) {
            try {
                // The getExternalFilesDir(null) path is concatenated as a string, so the folder
                // sits directly under that directory.
                File file = new File(h.b_3.getExternalFilesDir(null) + "/.logcache");
                file.mkdirs();
                if (file.isDirectory()) {
                    a archiver = new a();
                    archiver.a(b_3);
                    a = archiver.a(h.b_3, c_2, d, file);
                }
            } catch (NullPointerException e) {}
        }
    }

    @Override
    public void c() {
        // a is still null when b() skipped or threw, and no entry is added in that case.
        if (a != null && a.exists()) {
            h.a.add(h.new c(e, f, a, g));
        }
        // This runs whether or not an entry was queued.
        b.access$13900(h, 0L);
    }
}

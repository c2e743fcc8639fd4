package net.dalnebex.havana.bugreport;

import android.content.Context;
import android.os.Environment;

import java.io.File;

import net.dalnebex.tinhvan.mola.R;

import org.apache.log4j.Level;

public class LogConfigurator {
    public static void configure(final Context context) {
        final c.a.a.a.a.b_2 logConfigurator = new c.a.a.a.a.b_2();
        context.getString(R.string.app_name);
        final String filePath =  Environment.getExternalStorageDirectory() + File.separator + "log" + File.separator +
                "vietnam";
        final File path = new File(filePath);
        path.mkdirs();

        logConfigurator.b(filePath + File.separator + "vietnam.log");
        logConfigurator.a("%d - [%p] - %m%n");
        logConfigurator.a(1024L * 1024);
        logConfigurator.a(1);
        logConfigurator.a(Level.DEBUG);
        logConfigurator.a(true);
        logConfigurator.a("org.apache", Level.ERROR);
        logConfigurator.a();
    }
}

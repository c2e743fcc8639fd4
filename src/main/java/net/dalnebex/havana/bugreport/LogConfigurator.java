package net.dalnebex.havana.bugreport;

import android.content.Context;
import android.os.Environment;

import java.io.File;

import net.dalnebex.tinhvan.mola.R;

import org.apache.log4j.Level;

public class LogConfigurator {
    public static void configure(final Context context) {
        final c.a.a.a.a.b_2 loginConfigurator = new c.a.a.a.a.b_2();
        context.getString(R.string.app_name);
        final String filePath =  Environment.getExternalStorageDirectory() + File.separator + "log" + File.separator +
                "vietnam";
        final File path = new File(filePath);
        path.mkdirs();

        loginConfigurator.b(filePath + File.separator + "vietnam.log");
        loginConfigurator.a("%d - [%p] - %m%n");
        loginConfigurator.a(1024L * 1024);
        loginConfigurator.a(1);
        loginConfigurator.a(Level.DEBUG);
        loginConfigurator.a(true);
        loginConfigurator.a("org.apache", Level.ERROR);
        loginConfigurator.a();
    }
}

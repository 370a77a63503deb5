/*
 * getLogger runs configure before every lookup, and configure sets up the file appender under a
 * class lock, so concurrent first calls configure only once. While MyApplication.appInstance is
 * null, or after a failed configure, the flag stays false and the next getLogger tries again, so
 * no file is set up until the application instance exists.
 */
package com.fensatec.cp_connect.logger;

import com.fensatec.partnerportat2.MyApplication;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

import java.io.File;

import de.mindpipe.android.logging.log4j.LogConfigurator;

/**
 * Sets up log4j once, writing to CPPartner_Log.log in the folder that ApplyFeedbackActivity
 * uploads from, and hands out named loggers.
 */
public class Log4jHelper {

    private static boolean configured;

    public static Logger getLogger(String name) {
        configure();
        return Logger.getLogger(name);
    }

    private static synchronized void configure() {
        if (configured || MyApplication.appInstance == null) {
            return;
        }
        LogConfigurator logConfigurator = new LogConfigurator();
        logConfigurator.setFileName(new File(MyApplication.getParentFile(MyApplication.appInstance), "CPPartner_Log.log").getPath());
        logConfigurator.setRootLevel(Level.DEBUG);
        logConfigurator.setFilePattern("%d %-5p [%c{2}]-[%L] %m%n");
        // Rolls the file at 1 MB (1024 × 1024 = 1,048,576 bytes) and keeps one backup; immediate
        // flush writes each line out at once.
        logConfigurator.setMaxFileSize(1024 * 1024);
        logConfigurator.setMaxBackupSize(1);
        logConfigurator.setImmediateFlush(true);
        try {
            logConfigurator.configure();
            configured = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}

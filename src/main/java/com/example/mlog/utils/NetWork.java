/*
 * Checks connectivity by running the system ping command against the address HostSettings.host
 * returns for "ping.example". The method reads and logs the command's output, waits for it to
 * finish, and treats exit status 0 as reachable; a failure, an IOException or an interrupt gives
 * false.
 */
package com.example.mlog.utils;

import com.example.ocp.global.HostSettings;
import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class NetWork {

    public static final boolean ping() {
        String result = null;
        Process p = null;
        try {
            String ip = HostSettings.host("ping.example");// 待ping的服务器
            // The standard ping options are used: -c 3 sends three probes and -w 100 sets the
            // deadline the command may run.
            p = Runtime.getRuntime().exec("ping -c 3 -w 100 " + ip);
            InputStream input = p.getInputStream();
            BufferedReader in = new BufferedReader(new InputStreamReader(input));

            StringBuffer stringBuffer = new StringBuffer();
            String content = "";
            // Draining stdout before waitFor keeps the process from stalling on a full output
            // pipe.
            while ((content = in.readLine()) != null) {
                stringBuffer.append(content);
            }
            Log.d("netcheck", "result content : " + stringBuffer);

            int status = p.waitFor();

            if (status == 0) {
                result = "success";
                return true;
            } else {
                result = "failed";
            }
        } catch (IOException e) {
            result = "IOException";
        } catch (InterruptedException e) {
            result = "InterruptedException";
        } finally {
            // The finally block destroys the process on every path, including the early return
            // true.
            if (p != null) {
                p.destroy();
            }
            Log.d("kratos", "result = " + result);
        }
        return false;
    }
}

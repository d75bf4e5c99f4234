/*
 * Tests connectivity by running the system ping command against a host resolved through
 * HostSettings, and returns true only when ping exits with status 0. HttpManager uses it to tell a
 * missing network from other I/O failures. The call blocks until ping ends.
 */
package com.evlenor.octbusinesssdk.utils;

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
            String ip = HostSettings.host("www.baidu.com");
            // -c 3 sends three echo requests, and -w 100 ends ping after at most 100 seconds.
            p = Runtime.getRuntime().exec("ping -c 3 -w 100 " + ip);// ping3次
            // 读取ping的内容
            InputStream input = p.getInputStream();
            BufferedReader in = new BufferedReader(new InputStreamReader(input));
            StringBuffer stringBuffer = new StringBuffer();
            String content = "";
            // Output is read to the end before waitFor, so ping cannot stall on a full pipe. The
            // text is only logged.
            while ((content = in.readLine()) != null) {
                stringBuffer.append(content);
            }
            Log.d("kratos", "result content : " + stringBuffer.toString());
            // ping的状态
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
            // Sets the interrupt flag again so callers can still see the interruption.
            Thread.currentThread().interrupt();
        } finally {
            Log.d("kratos", "result = " + result);
            // The streams are closed and the process destroyed on every exit path, including early
            // success.
            if (p != null) {
                try {
                    p.getInputStream().close();
                    p.getErrorStream().close();
                    p.getOutputStream().close();
                } catch (IOException e) {
                    Log.d("kratos", "close failed", e);
                }
                p.destroy();
            }
        }
        return false;
    }
}

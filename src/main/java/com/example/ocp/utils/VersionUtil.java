/*
 * Decides whether a new version string is newer than the current one by comparing three
 * dot-separated numeric parts from left to right.
 */
package com.example.ocp.utils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class VersionUtil {

    public static boolean compareUniVersionName(String currentVersion, String newVersion){
        // Both strings must be exactly three digit groups such as 1.2.3; anything else, like 1.2
        // or 1.2.3-beta, returns false.
        Pattern pattern = Pattern.compile("^[0-9]+[.][0-9]+[.][0-9]+$");
        Matcher newVersionMatcher = pattern.matcher(newVersion);
        Matcher currentVersionMatcher = pattern.matcher(currentVersion);
        // 版本号正确
        if(newVersionMatcher.matches() && currentVersionMatcher.matches()){
            String[] currentVersionNameArray = currentVersion.split("\\.");
            String[] newVersionNameArray = newVersion.split("\\.");
            if(currentVersionNameArray.length == newVersionNameArray.length){
                // Parts are compared as integers: current 1.2.10 against new 1.10.0 is decided at
                // the second part, where 10 > 2 returns true. Equal versions fall through to
                // false.
                for(int i = 0; i < currentVersionNameArray.length; ++i){
                    int currentVersionNum = Integer.parseInt(currentVersionNameArray[i]);
                    int newVersionNum = Integer.parseInt(newVersionNameArray[i]);
                    if(newVersionNum > currentVersionNum){
                        // 有版本更新
                        return true;
                    }else if(newVersionNum < currentVersionNum){
                        // 不必更新，版本都没现在高
                        return false;
                    }
                }
            }
        }
        // 版本号有问题或版本相同
        return false;
    }
}

// Stand-in for Apache Cordova's Config (org.apache.cordova), shadowing the class of the served
// framework 10.1.1 (stubs come before target/aar-classes.jar). The app was built against a changed
// Cordova in which the parser field is public (MainActivity and WebViewActivity assign it, as the
// served CordovaActivity does); that field is all anything here uses of Config.
package org.apache.cordova;

@Deprecated
public class Config {
    public static ConfigXmlParser parser;

    private Config() {
    }
}

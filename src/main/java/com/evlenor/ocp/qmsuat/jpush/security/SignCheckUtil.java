/*
 * Computes a digest of the app's own signing certificate and compares it with fixed expected
 * values. The constructor stores the context and a digest algorithm name. check() calls
 * getCertificateSHA1Fingerprint(), keeps the result in cer and matches it against the value tied
 * to that algorithm name. The fingerprint comes from the first signer's X.509 certificate,
 * digested with the given algorithm and rendered by byte2HexFormatted() as colon-separated
 * uppercase hex. Any failure along the way yields an empty string, so check() then returns false.
 */
package com.evlenor.ocp.qmsuat.jpush.security;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.Build;
import android.text.TextUtils;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateEncodingException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;

/**
 * @desc：获取应用运行时的数字签名值，防止应用被篡改
 */
public class SignCheckUtil {
    private static final String TAG = "sign";
    private Context context;
    /**
     * Algorithm name handed to MessageDigest.getInstance; check() also uses it to choose which
     * expected fingerprint to compare against.
     */
    private String type;
    private String cer = null;

    public SignCheckUtil(Context context, String type) {
        this.context = context;
        this.type = type;
    }

    public String getCertificateSHA1Fingerprint(){
        PackageManager pm=context.getPackageManager();
        String packageName=context.getPackageName();
        String flags="";
        try {
            Signature[] signatures;
            // API 29 and above read signers through signingInfo; API 28 and below use the older
            // signatures field.
            if(Build.VERSION.SDK_INT > 28){
                PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNING_CERTIFICATES);
                signatures = packageInfo.signingInfo.getApkContentsSigners();
            }else{
                PackageInfo packageInfo=pm.getPackageInfo(packageName,PackageManager.GET_SIGNATURES);
                //签名信息
                signatures = packageInfo.signatures;
            }


            // Only the first signer is used; an empty array throws here and falls through to the
            // generic catch, leaving the result empty.
            byte[] cert=signatures[0].toByteArray();
            //将签名转换为字节数组流
            InputStream input=new ByteArrayInputStream(cert);
            //证书工厂类
            CertificateFactory cf=CertificateFactory.getInstance("X509");
            //X509 证书，X.509 是一种非常通用的证书格式
            X509Certificate c=(X509Certificate)cf.generateCertificate(input);

            MessageDigest md = MessageDigest.getInstance(type);//按 type 指定摘要算法
            //计算证书摘要
            byte[] publicKey = md.digest(c.getEncoded());
            flags=byte2HexFormatted(publicKey);

        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (CertificateEncodingException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return flags.trim();
    }

    private String byte2HexFormatted(byte[] arr){
        StringBuilder stringBuilder = new StringBuilder(arr.length * 2);
        for (int i=0; i<arr.length;i++){
            // A negative byte is sign-extended, so -1 gives "ffffffff" and the last two characters
            // "ff" are kept below; 10 gives "a", which is padded to "0a".
            String h = Integer.toHexString(arr[i]);
            int l = h.length();
            if(l == 1){
                h = "0" + h;
            }
            if(l > 2){
                h = h.substring(l-2,l);
            }
            stringBuilder.append(h.toUpperCase());
            // The separator goes only between bytes, so 20 SHA1 bytes give 59 characters.
            if(i < (arr.length - 1)){
                stringBuilder.append(':');
            }
        }
        return stringBuilder.toString();
    }
    public boolean check(){
        cer = getCertificateSHA1Fingerprint();
        // Comparison is exact and case-sensitive against the uppercase output; any type other than
        // SHA1 or MD5 returns false.
        if(TextUtils.equals(type,"SHA1")&&cer.equals("18:19:09:A8:37:3F:77:C4:E1:78:F1:29:54:33:DC:D9:99:22:98:FC")){
            return true;
        }else if(TextUtils.equals(type,"MD5")&&cer.equals("BD:C3:D3:67:64:21:C8:FA:62:FC:4D:89:24:BC:54:AC")){
            return true;
        }
        return false;
    }
}

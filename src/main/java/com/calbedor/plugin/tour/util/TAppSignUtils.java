/*
 * Builds request signatures. getAppSign adds random, app, source and timestamp fields to a sorted
 * parameter map. getMD5String joins that map into key=value pairs, appends a fixed appsecret pair,
 * and returns the MD5 of the result as uppercase hex. Callers run getAppSign first, then
 * getMD5String, then put the sign into the same map.
 */
package com.calbedor.plugin.tour.util;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Map;
import java.util.SortedMap;
import java.util.TreeMap;
import java.util.UUID;

public class TAppSignUtils {

    public static TreeMap<String, String> getAppSign(TreeMap<String, String> oldMap) {
        if(oldMap !=null){
            // A random UUID in _rd and the current millisecond time in _ts make every call, and so
            // every sign, different even for equal inputs.
            oldMap.put("_rd", TDataParseUtils.parseString(UUID.randomUUID()));
            oldMap.put("_appid", "YOUR_APP_ID");
            oldMap.put("_source","android");
            oldMap.put("_ts", TDataParseUtils.parseString(System.currentTimeMillis()));
        }

        return oldMap;
    }

    private static String getSignString(SortedMap<String, String> parameters){
        StringBuffer sing = new StringBuffer();
        if(parameters!=null){
            // A SortedMap iterates in key order, and '_' sorts before lowercase letters, so
            // {code=x} with the added fields becomes _appid, _rd, _source, _ts, code; the
            // appsecret pair is appended after them all.
            for (Map.Entry<String, String> entry : parameters.entrySet()){
                if(sing.length()==0){
                    sing.append(TDataParseUtils.encodeUTF8(entry.getKey()));
                    sing.append("=");
                    sing.append(TDataParseUtils.encodeUTF8(entry.getValue()));
                }else{
                    sing.append("&");
                    sing.append(TDataParseUtils.encodeUTF8(entry.getKey()));
                    sing.append("=");
                    sing.append(TDataParseUtils.encodeUTF8(entry.getValue()));
                }

            }
            sing.append("&");
            sing.append(TDataParseUtils.encodeUTF8("appsecret"));
            sing.append("=");
            sing.append(TDataParseUtils.encodeUTF8("YOUR_APP_SECRET"));
        }
        return sing.toString();
    }

    public static String getMD5String(SortedMap<String, String> parameters){
        String signString = getSignString(parameters);
        String sign = "";
        try {
            MessageDigest md5 = MessageDigest.getInstance("MD5");
            byte[] md5str = md5.digest(signString.getBytes());
            for (byte b : md5str) {
                // Masking with 0xff keeps negative bytes positive, so -1 becomes "ff", and single
                // digits are padded, so 10 becomes "0a"; the sign is 32 characters when MD5 is
                // available and empty otherwise.
                String temp = Integer.toHexString(b & 0xff);
                if (temp.length() == 1) {
                    temp = "0" + temp;
                }
                sign += temp;
            }
            sign = sign.toUpperCase();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return sign;
    }
}

/*
 * Blocking HTTP helpers over java.net connections, so callers must stay off the Android main
 * thread. QueryParams renders URL-encoded pairs that get and post append to the URL. get returns
 * the body as text or null on any failure; post sends raw bytes and returns the status code or -1.
 * Logging happens only when LogSwitch enables the matching tag.
 */
package app.net;

import android.util.Log;

import app.log.LogSwitch;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

public class HttpClient {
    /**
     * Backed by a HashMap, so pair order in the query is unspecified and putting an existing key
     * replaces its value.
     */
    public static class QueryParams{
        private Map<String, String> params = new HashMap<String, String>();

        public QueryParams put(String key, String value) {
            params.put(key, value);
            return this;
        }

        /**
         * Each key and value is UTF-8 URL-encoded and "&" goes before every pair but the first;
         * for example {q: "a b"} gives "q=a+b". An encoding failure is only logged.
         */
        public String toQueryString(){
            StringBuilder paramsString = new StringBuilder();
            int i = 0;
            for (Map.Entry<String, String> param: params.entrySet()){
                if( i > 0) {
                    paramsString.append("&");
                }
                try {
                    paramsString.append(URLEncoder.encode(param.getKey(), "UTF-8"));
                    paramsString.append("=");
                    paramsString.append(URLEncoder.encode(param.getValue(), "UTF-8"));
                } catch (Exception e){
                    if( LogSwitch.isEnabled("AgentService")){
                        Log.e("AgentService", "url encode failed!", e);
                    }
                }
                i++;
            }
            return paramsString.toString();
        }
        public int paramCount(){
            return params.size();
        }
    }

    /**
     * params must be non-null even when empty. Any failure, including a connect or read timeout,
     * returns null; on HTTP connections a status of 400 or more does too, because getInputStream
     * throws then.
     */
    public static String get(String url, QueryParams params) {
        String result = null;
        BufferedReader in = null;
        if( params.paramCount() > 0){
            // A URL that already has a query gets "&": "/api?a=1" with b=2 becomes "/api?a=1&b=2".
            if( url.contains("?")){
                url += "&";
            }else{
                url += "?";
            }
            url += params.toQueryString();
        }
        if(LogSwitch.isEnabled("kk.Request")) {
            Log.v("kk.Request", String.format("Request->get url[%1$s]", url));
        }
        try {
            URL realUrl = new URL(url);
            // 打开和URL之间的连接
            URLConnection connection = realUrl.openConnection();
            // 设置通用的请求属性
            connection.setRequestProperty("accept", "*/*");
            connection.setRequestProperty("connection", "Keep-Alive");
            connection.setRequestProperty("user-agent",
                    "Mozilla/4.0 (compatible; MSIE 6.0; Windows NT 5.1; SV1)");
            connection.setConnectTimeout(30*1000);
            connection.setReadTimeout(50*1000);
            // 建立实际的连接
            connection.connect();

            // 定义 BufferedReader输入流来读取URL的响应
            in = new BufferedReader( new InputStreamReader(connection.getInputStream()));
            String line = null;
            StringBuilder resultBuilder = new StringBuilder();
            // Each line is prefixed with "\n", so the result starts with a newline and loses the
            // trailing one: body "x\ny\n" returns "\nx\ny", and an empty body returns "".
            while ((line = in.readLine()) != null) {
                resultBuilder.append("\n");
                resultBuilder.append(line);
            }
            result = resultBuilder.toString();
        } catch (Exception e) {
            if(LogSwitch.isEnabled("kk.Request")) {
                Log.e("kk.Request", String.format("Request->get exception url[%1$s]", url), e);
            }
            return null;
        } finally {
            // Runs on the null return too; close errors are ignored because the result is already
            // decided.
            try {
                if (in != null) {
                    in.close();
                }
            } catch (IOException ex) {
            }
        }
        return result;
    }

    //返回HTTP响应码
    public static int post(String url, QueryParams params, byte[] data){
        // Returns -1 before any network work for a null or empty url or null data; params is still
        // dereferenced below and must be non-null.
        if(url == null || data == null || url.isEmpty()){
            return -1;
        }

        if( params.paramCount() > 0){
            if( url.contains("?")){
                url += "&";
            }else{
                url += "?";
            }
            url += params.toQueryString();
        }
        if(LogSwitch.isEnabled("kk.Request")) {
            Log.v("kk.Request", String.format("Request->post url[%1$s]", url));
        }
        BufferedReader in = null;
        HttpURLConnection httpURLConnection = null;
        DataOutputStream dos = null;
        int responseCode = -1;
        try{
            httpURLConnection = (HttpURLConnection) new URL(url).openConnection();
            // Only a 15 s read timeout is set; the connect timeout keeps the connection's default.
            httpURLConnection.setReadTimeout(15*1000);
            // 设置是否从httpUrlConnection读入，默认情况下是true;
            httpURLConnection.setDoInput(true);
            // 设置是否向httpURLConnection输出
            httpURLConnection.setDoOutput(true);
            // Post 请求不能使用缓存
            httpURLConnection.setUseCaches(false);
            // 设定请求的方法为"POST"，默认是GET
            httpURLConnection.setRequestMethod("POST");
            httpURLConnection.setRequestProperty("connection", "keep-alive");
            // 以二进制流方式发送数据
            httpURLConnection.setRequestProperty("Charsert", "UTF-8");
            httpURLConnection.setRequestProperty("Content-Type", "application/octet-stream");
            // 获取输出流
            OutputStream os = httpURLConnection.getOutputStream();
            dos = new DataOutputStream(os);
            // 写入数据
            dos.write(data);
            // The status is stored before the body is opened, so a 404 still returns 404 even
            // though getInputStream then throws; the body is read only to log it.
            dos.flush();

            // 获取响应
            responseCode = httpURLConnection.getResponseCode();

            in = new BufferedReader( new InputStreamReader(httpURLConnection.getInputStream()));
            String line = null;
            StringBuilder resultBuilder = new StringBuilder();
            while ((line = in.readLine()) != null) {
                resultBuilder.append(line);
            }

            if(LogSwitch.isEnabled("kk.Request")) {
                Log.v("kk.Request", String.format("Request->Post url[%1$s]%n\tresponse[%2$s]", url, resultBuilder.toString()));
            }
        } catch(Exception e){
            // Failures are printed and swallowed; responseCode stays -1 if they happen before a
            // status arrives.
            e.printStackTrace();
        } finally {
            // The reader, data stream and connection close in separate try blocks, so one failing
            // close does not skip the others.
            try {
                if (in != null) {
                    in.close();
                }
            } catch (IOException ex) { }
            try{
                if(dos != null){
                    dos.close();
                }
            } catch (Exception ex) { }
            try{
                if(httpURLConnection != null){
                    httpURLConnection.disconnect();
                }
            } catch (Exception ex) { }
        }
        return responseCode;
    }

}

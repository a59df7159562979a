package standin.server;

import com.google.gson.JsonObject;
import com.obvetro.h5video.common.ApiUrls;

import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Part of the server stand-in: the app's own HTTP server (ApiUrls). It takes the form POSTs of the paths ApiUrls
 * names and keeps each one with its fields and the time it came: play logs (userPlayUrl) in "play_logs", device
 * error reports (errorLogUrl) in "error_logs", patrol records (patrolRecordUrl) in "patrol_records". The answer
 * is {"status":"0"} when kept; {"status":"1","msg":...} when a field the record needs is missing (a play log
 * needs userAccount, deviceId, createTime, durTime, endTime; an error report deviceId, errorCode, errorMsg) or
 * the request is no POST.
 */
public final class AppServerModule implements StandInServer.Module {
    @Override
    public void register(StandInServer server) {
        keep(server, ApiUrls.userPlayUrl, "play_logs", "userAccount", "deviceId", "createTime", "durTime", "endTime");
        keep(server, ApiUrls.errorLogUrl, "error_logs", "deviceId", "errorCode", "errorMsg");
        keep(server, ApiUrls.patrolRecordUrl, "patrol_records");
    }

    private static void keep(StandInServer server, String url, String section, String... required) {
        server.route(path(url), (exchange, body) -> {
            JsonObject record = form(new String(body, StandardCharsets.UTF_8));
            String missing = "POST".equals(exchange.getRequestMethod()) ? null : "not a POST";
            for (String field : required) {
                if (missing == null && (!record.has(field) || record.get(field).getAsString().isEmpty())) {
                    missing = field + " missing";
                }
            }
            JsonObject answer = new JsonObject();
            if (missing == null) {
                record.addProperty("received", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
                server.state().list(section).add(record);
                answer.addProperty("status", "0");
            } else {
                answer.addProperty("status", "1");
                answer.addProperty("msg", missing);
            }
            server.send(exchange, 200, answer);
        });
    }

    private static String path(String url) {
        try {
            return new URL(url).getPath();
        } catch (MalformedURLException e) {
            throw new IllegalStateException("ApiUrls holds no URL: " + url, e);
        }
    }

    /** application/x-www-form-urlencoded fields; a field sent again keeps its last value. */
    private static JsonObject form(String body) throws IOException {
        JsonObject fields = new JsonObject();
        for (String pair : body.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            fields.addProperty(key, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
        return fields;
    }
}

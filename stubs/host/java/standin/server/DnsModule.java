/*
 * Each /query deep-copies every dns state entry into body, echoing request_id, with code 0.
 */
package standin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/** The HTTP DNS ("/query": every host the seed names, with its address) and the health check ("/health"). */
public final class DnsModule implements StandInServer.Module {
    @Override
    public void register(final StandInServer server) {
        server.route("/query", (exchange, body) -> {
            JsonObject answer = new JsonObject();
            JsonObject request = StandInServer.parse(body);
            answer.add("request_id", request.has("request_id") ? request.get("request_id") : null);
            answer.addProperty("code", 0);
            JsonArray hosts = new JsonArray();
            for (JsonElement e : server.state().list("dns")) {
                hosts.add(e.getAsJsonObject().deepCopy());
            }
            answer.add("body", hosts);
            server.send(exchange, 200, answer);
        });
        server.route("/health", (exchange, body) -> StandInServer.sendText(exchange, 200, "ok"));
    }
}

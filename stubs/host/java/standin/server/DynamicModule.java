/*
 * Merges are rebuilt from state on every call. merges compares each message with the newer one
 * before it, so same-type messages each 600 s apart form one merge however long the chain. The
 * abstract skips merges not older than a nonzero last_merge_time and stops adding at max_count;
 * the detail finds its merge by oldest msg_id and copies its messages with both flags added.
 */
package standin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import static standin.server.PlatformAuthModule.caller;
import static standin.server.PlatformCall.NOT_FOUND;
import static standin.server.PlatformCall.body;
import static standin.server.PlatformCall.num;
import static standin.server.PlatformCall.ownDevice;
import static standin.server.PlatformCall.replyList;
import static standin.server.PlatformCall.str;

/**
 * Part of the server stand-in: merged device messages (/v5/msg GetMergedDevMsgAbstract, GetMergedDevMsg). The
 * messages of a device ("dynamic_msgs": msg_id, device_id, msg_type, create_time (s), att_path, save_path, time_len,
 * chan_no, ...) are merged, newest first, while the next one has the same type and came at most MERGE_WINDOW seconds
 * earlier; a merge is named by its oldest msg_id and dated by its newest message.
 */
public final class DynamicModule implements StandInServer.Module {
    static final long MERGE_WINDOW = 600;

    private ServerState state;

    @Override
    public void register(StandInServer server) {
        state = server.state();
        server.command("GetMergedDevMsgAbstract", (request, call) -> {
            JsonObject b = body(request);
            ownDevice(state, caller(state, request, call), str(b, "device_id"));
            long before = num(b, "last_merge_time");
            JsonArray list = new JsonArray();
            for (List<JsonObject> merge : merges(str(b, "device_id"))) {
                JsonObject newest = merge.get(0);
                if ((before != 0 && num(newest, "create_time") >= before) || list.size() >= num(b, "max_count")) continue;
                JsonObject row = new JsonObject();
                row.addProperty("merge_id", num(merge.get(merge.size() - 1), "msg_id"));
                row.addProperty("device_id", str(newest, "device_id"));
                row.addProperty("msg_type", num(newest, "msg_type"));
                row.addProperty("merge_time", num(newest, "create_time"));
                row.addProperty("msg_count", merge.size());
                row.addProperty("att_flag", str(newest, "att_path").isEmpty() ? 0 : 1);
                row.addProperty("att_path", str(newest, "att_path"));
                row.addProperty("record_flag", str(newest, "save_path").isEmpty() ? 0 : 1);
                row.addProperty("save_path", str(newest, "save_path"));
                row.addProperty("time_len", num(newest, "time_len"));
                row.addProperty("chan_no", num(newest, "chan_no"));
                list.add(row);
            }
            return replyList(list);
        });
        server.command("GetMergedDevMsg", (request, call) -> {
            JsonObject b = body(request);
            ownDevice(state, caller(state, request, call), str(b, "device_id"));
            for (List<JsonObject> merge : merges(str(b, "device_id"))) {
                if (num(merge.get(merge.size() - 1), "msg_id") != num(b, "merge_id")) continue;
                JsonArray list = new JsonArray();
                for (JsonObject m : merge) {
                    if (list.size() >= num(b, "max_count")) break;
                    JsonObject row = m.deepCopy();
                    row.addProperty("att_flag", str(m, "att_path").isEmpty() ? 0 : 1);
                    row.addProperty("record_flag", str(m, "save_path").isEmpty() ? 0 : 1);
                    list.add(row);
                }
                return replyList(list);
            }
            throw new StandInServer.ApiError(NOT_FOUND, "no merge " + str(b, "merge_id"));
        });
    }

    /** The device's messages, newest first, cut into merges. */
    private List<List<JsonObject>> merges(String deviceId) {
        List<JsonObject> msgs = state.findAll("dynamic_msgs", "device_id", deviceId);
        msgs.sort((x, y) -> Long.compare(num(y, "create_time"), num(x, "create_time")));
        List<List<JsonObject>> merges = new ArrayList<>();
        List<JsonObject> current = null;
        for (JsonObject m : msgs) {
            JsonObject last = current == null ? null : current.get(current.size() - 1);
            if (last == null || num(last, "msg_type") != num(m, "msg_type")
                    || num(last, "create_time") - num(m, "create_time") > MERGE_WINDOW) {
                current = new ArrayList<>();
                merges.add(current);
            }
            current.add(m);
        }
        return merges;
    }
}

/*
 * Every command first resolves the caller through caller; owner-only commands go through
 * ownedFamily, and area and device commands go through memberHome, which needs a confirmed member
 * row. Family ids are stored as numbers, 5000 plus nextId, yet looked up by that number written as
 * text, so a v4 home_guid is just the family_id written out. A membership starts as an unconfirmed
 * row: FamilyInvite writes src_req 1, which the invited user settles with HandleHomeInvitation,
 * and JoinFamily writes src_req 2, which the owner settles with HandleHomeApplycation; pending
 * accepts only an unconfirmed row of the matching source, and answer confirms or deletes it.
 * CreateFamily adds the owner as a confirmed member together with a default area, which
 * RemoveHomeArea refuses to remove and to which it moves the devices of a removed area. The owner
 * can neither quit nor be deleted as a member, and DeleteFamily clears the family's rows from all
 * four sections.
 */
package standin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import static standin.server.PlatformAuthModule.caller;
import static standin.server.PlatformCall.BAD_PARAMETER;
import static standin.server.PlatformCall.CONFLICT;
import static standin.server.PlatformCall.NOT_FOUND;
import static standin.server.PlatformCall.NOT_PERMITTED;
import static standin.server.PlatformCall.body;
import static standin.server.PlatformCall.now;
import static standin.server.PlatformCall.num;
import static standin.server.PlatformCall.page;
import static standin.server.PlatformCall.reply;
import static standin.server.PlatformCall.replyList;
import static standin.server.PlatformCall.required;
import static standin.server.PlatformCall.str;
import static standin.server.PlatformCall.uid;

/**
 * Part of the server stand-in: families (v3 /v3/family by int family_id; v4 /v4/home by home_guid, the same id as
 * text), their members, invitations and join requests, and the homes' areas and devices (/v4/homearea,
 * /v4/homedevice). State: "families" {family_id, family_name, owner, create_time}, "family_members" {family_id, uid,
 * remark, is_confirm, src_req (1 invited by the owner, 2 asked to join), status, create_time}, "home_areas"
 * {home_guid, area_guid, area_name, is_default}, "home_devices" {home_guid, area_guid, device_id}.
 */
public final class FamilyModule implements StandInServer.Module {
    private ServerState state;

    @Override
    public void register(StandInServer server) {
        state = server.state();
        server.command("CreateFamily", (request, call) -> {
            JsonObject user = caller(state, request, call);
            String name = required(body(request), "family_name");
            long id = 5000 + state.nextId();
            JsonObject family = new JsonObject();
            family.addProperty("family_id", id);
            family.addProperty("family_name", name);
            family.addProperty("owner", uid(user));
            family.addProperty("create_time", now());
            state.list("families").add(family);
            state.list("family_members").add(member(id, uid(user), 1, 1));
            JsonObject area = new JsonObject();
            area.addProperty("home_guid", String.valueOf(id));
            area.addProperty("area_guid", "A" + id + "-" + state.nextId());
            area.addProperty("area_name", "Default");
            area.addProperty("is_default", 1);
            state.list("home_areas").add(area);
            JsonObject b = new JsonObject();
            b.addProperty("family_id", id);
            return reply(b);
        });
        server.command("DeleteFamily", (request, call) -> {
            String home = ownedFamily(request, call, "family_id");
            for (String section : new String[]{"families", "family_members"}) {
                for (JsonObject o : state.findAll(section, "family_id", home)) state.list(section).remove(o);
            }
            for (String section : new String[]{"home_areas", "home_devices"}) {
                for (JsonObject o : state.findAll(section, "home_guid", home)) state.list(section).remove(o);
            }
            return reply((JsonElement) null);
        });
        server.command("ModifyFamily", (request, call) -> {
            String home = ownedFamily(request, call, "family_id");
            state.find("families", "family_id", home).addProperty("family_name", required(body(request), "family_name"));
            return reply((JsonElement) null);
        });
        server.command("SearchFamily", (request, call) -> {
            caller(state, request, call);
            JsonObject family = family(str(body(request), "family_id"));
            JsonObject owner = state.find("users", "user_id", str(family, "owner"));
            JsonObject b = new JsonObject();
            b.addProperty("family_id", num(family, "family_id"));
            b.addProperty("family_name", str(family, "family_name"));
            b.addProperty("owner_name", str(owner, "user_name"));
            b.addProperty("owner_like_name", str(owner, "like_name"));
            b.addProperty("member_count", confirmed(str(family, "family_id")).size());
            return reply(b);
        });
        server.command("ListFamilyMems", (request, call) -> {
            JsonObject user = caller(state, request, call);
            String home = str(family(str(body(request), "family_id")), "family_id");
            if (!isMember(home, uid(user))) throw new StandInServer.ApiError(NOT_PERMITTED, "not a member");
            List<JsonObject> members = state.findAll("family_members", "family_id", home);
            JsonArray list = new JsonArray();
            for (JsonObject m : page(members, request)) {
                JsonObject u = state.find("users", "user_id", str(m, "uid"));
                JsonObject row = m.deepCopy();
                row.remove("family_id");
                row.addProperty("user_name", str(u, "user_name"));
                row.addProperty("like_name", str(u, "like_name"));
                row.addProperty("phone_code", str(u, "phone_code"));
                list.add(row);
            }
            return reply(list, members.size());
        });

        server.command("FamilyInvite", (request, call) -> {
            String home = ownedFamily(request, call, "home_guid");
            JsonObject invited = state.find("users", "user_name", required(body(request), "user_name"));
            if (invited == null) throw new StandInServer.ApiError(NOT_FOUND, "no such user");
            if (memberRow(home, uid(invited)) != null) throw new StandInServer.ApiError(CONFLICT, "already in the family");
            state.list("family_members").add(member(Long.parseLong(home), uid(invited), 0, 1));
            return reply((JsonElement) null);
        });
        server.command("HandleHomeInvitation", (request, call) -> {
            JsonObject user = caller(state, request, call);
            JsonObject b = body(request);
            JsonObject row = pending(str(family(str(b, "home_id")), "family_id"), uid(user), 1);
            answer(row, (int) num(b, "action"));
            return reply((JsonElement) null);
        });
        server.command("JoinFamily", (request, call) -> {
            JsonObject user = caller(state, request, call);
            String home = str(family(str(body(request), "home_guid")), "family_id");
            if (memberRow(home, uid(user)) != null) throw new StandInServer.ApiError(CONFLICT, "already in the family");
            state.list("family_members").add(member(Long.parseLong(home), uid(user), 0, 2));
            return reply((JsonElement) null);
        });
        server.command("HandleHomeApplycation", (request, call) -> {
            String home = ownedFamily(request, call, "home_id");
            JsonObject b = body(request);
            answer(pending(home, required(b, "user_guid"), 2), (int) num(b, "action"));
            return reply((JsonElement) null);
        });
        server.command("QuitHome", (request, call) -> {
            JsonObject user = caller(state, request, call);
            JsonObject family = family(str(body(request), "home_guid"));
            if (str(family, "owner").equals(uid(user))) throw new StandInServer.ApiError(NOT_PERMITTED, "the owner cannot quit");
            JsonObject row = memberRow(str(family, "family_id"), uid(user));
            if (row == null) throw new StandInServer.ApiError(NOT_FOUND, "not a member");
            state.list("family_members").remove(row);
            return reply((JsonElement) null);
        });
        server.command("DelHomeMember", (request, call) -> {
            String home = ownedFamily(request, call, "home_guid");
            String target = required(body(request), "user_guid");
            JsonObject row = memberRow(home, target);
            if (row == null || target.equals(str(family(home), "owner"))) {
                throw new StandInServer.ApiError(NOT_FOUND, "no such member");
            }
            state.list("family_members").remove(row);
            return reply((JsonElement) null);
        });
        server.command("SetMemRemarks", (request, call) -> {
            JsonObject user = caller(state, request, call);
            JsonObject b = body(request);
            String home = str(family(str(b, "home_guid")), "family_id");
            if (!isMember(home, uid(user))) throw new StandInServer.ApiError(NOT_PERMITTED, "not a member");
            JsonObject row = memberRow(home, required(b, "user_guid"));
            if (row == null) throw new StandInServer.ApiError(NOT_FOUND, "no such member");
            row.addProperty("remark", required(b, "remark"));
            return reply((JsonElement) null);
        });

        server.command("CreateHomeArea", (request, call) -> {
            JsonObject b = body(request);
            String home = memberHome(request, call);
            String name = required(b, "area_name");
            for (JsonObject a : state.findAll("home_areas", "home_guid", home)) {
                if (str(a, "area_name").equals(name)) throw new StandInServer.ApiError(CONFLICT, "area name in use");
            }
            JsonObject area = new JsonObject();
            area.addProperty("home_guid", home);
            area.addProperty("area_guid", "A" + home + "-" + state.nextId());
            area.addProperty("area_name", name);
            area.addProperty("is_default", 0);
            state.list("home_areas").add(area);
            JsonObject r = new JsonObject();
            r.addProperty("area_guid", str(area, "area_guid"));
            return reply(r);
        });
        server.command("ListHomeArea", (request, call) -> {
            String home = memberHome(request, call);
            JsonArray list = new JsonArray();
            for (JsonObject a : state.findAll("home_areas", "home_guid", home)) list.add(a.deepCopy());
            return replyList(list);
        });
        server.command("RemoveHomeArea", (request, call) -> {
            String home = memberHome(request, call);
            JsonObject area = area(home, str(body(request), "area_guid"));
            if (num(area, "is_default") != 0) throw new StandInServer.ApiError(NOT_PERMITTED, "the default area stays");
            state.list("home_areas").remove(area);
            String fallback = defaultArea(home);
            for (JsonObject d : state.findAll("home_devices", "area_guid", str(area, "area_guid"))) {
                d.addProperty("area_guid", fallback);
            }
            return reply((JsonElement) null);
        });
        server.command("SetHomeArea", (request, call) -> {
            String home = memberHome(request, call);
            JsonObject b = body(request);
            area(home, str(b, "area_guid")).addProperty("area_name", required(b, "area_name"));
            return reply((JsonElement) null);
        });

        server.command("AddHomeDevice", (request, call) -> {
            JsonObject user = caller(state, request, call);
            String home = memberHome(request, call);
            JsonObject b = body(request);
            area(home, str(b, "area_guid"));
            PlatformCall.ownDevice(state, user, str(b, "device_id"));
            if (homeDevice(home, str(b, "device_id")) != null) throw new StandInServer.ApiError(CONFLICT, "already in the home");
            JsonObject d = new JsonObject();
            d.addProperty("home_guid", home);
            d.addProperty("area_guid", str(b, "area_guid"));
            d.addProperty("device_id", str(b, "device_id"));
            state.list("home_devices").add(d);
            return reply((JsonElement) null);
        });
        server.command("RemoveHomeDevice", (request, call) -> {
            String home = memberHome(request, call);
            JsonObject d = homeDevice(home, str(body(request), "device_id"));
            if (d == null) throw new StandInServer.ApiError(NOT_FOUND, "device not in the home");
            state.list("home_devices").remove(d);
            return reply((JsonElement) null);
        });
        server.command("SetHomeDevice", (request, call) -> {
            String home = memberHome(request, call);
            JsonObject b = body(request);
            area(home, str(b, "area_guid"));
            JsonObject d = homeDevice(home, str(b, "device_id"));
            if (d == null) throw new StandInServer.ApiError(NOT_FOUND, "device not in the home");
            d.addProperty("area_guid", str(b, "area_guid"));
            return reply((JsonElement) null);
        });
    }

    private JsonObject member(long familyId, String uid, int confirmed, int source) {
        JsonObject m = new JsonObject();
        m.addProperty("family_id", familyId);
        m.addProperty("uid", uid);
        m.addProperty("remark", "");
        m.addProperty("is_confirm", confirmed);
        m.addProperty("src_req", source);
        m.addProperty("status", 1);
        m.addProperty("create_time", now());
        return m;
    }

    private JsonObject family(String id) throws StandInServer.ApiError {
        JsonObject family = id.isEmpty() ? null : state.find("families", "family_id", id);
        if (family == null) throw new StandInServer.ApiError(NOT_FOUND, "no family " + id);
        return family;
    }

    /** The family named by the body's {@code field}, which the caller must own; its id as text. */
    private String ownedFamily(JsonObject request, StandInServer.Call call, String field) throws StandInServer.ApiError {
        JsonObject user = caller(state, request, call);
        JsonObject family = family(str(body(request), field));
        if (!str(family, "owner").equals(uid(user))) throw new StandInServer.ApiError(NOT_PERMITTED, "not the owner");
        return str(family, "family_id");
    }

    /** The home (body.home_guid) of which the caller is a confirmed member. */
    private String memberHome(JsonObject request, StandInServer.Call call) throws StandInServer.ApiError {
        JsonObject user = caller(state, request, call);
        String home = str(family(str(body(request), "home_guid")), "family_id");
        if (!isMember(home, uid(user))) throw new StandInServer.ApiError(NOT_PERMITTED, "not a member");
        return home;
    }

    private JsonObject memberRow(String home, String uid) {
        for (JsonObject m : state.findAll("family_members", "family_id", home)) {
            if (str(m, "uid").equals(uid)) return m;
        }
        return null;
    }

    private boolean isMember(String home, String uid) {
        JsonObject row = memberRow(home, uid);
        return row != null && num(row, "is_confirm") == 1;
    }

    private List<JsonObject> confirmed(String home) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject m : state.findAll("family_members", "family_id", home)) {
            if (num(m, "is_confirm") == 1) list.add(m);
        }
        return list;
    }

    private JsonObject pending(String home, String uid, int source) throws StandInServer.ApiError {
        JsonObject row = memberRow(home, uid);
        if (row == null || num(row, "is_confirm") != 0 || num(row, "src_req") != source) {
            throw new StandInServer.ApiError(NOT_FOUND, "nothing pending");
        }
        return row;
    }

    /** 1 agrees (the member is confirmed), 2 refuses (the row goes). */
    private void answer(JsonObject row, int action) throws StandInServer.ApiError {
        if (action == 1) {
            row.addProperty("is_confirm", 1);
        } else if (action == 2) {
            state.list("family_members").remove(row);
        } else {
            throw new StandInServer.ApiError(BAD_PARAMETER, "action " + action);
        }
    }

    private JsonObject area(String home, String areaGuid) throws StandInServer.ApiError {
        for (JsonObject a : state.findAll("home_areas", "home_guid", home)) {
            if (str(a, "area_guid").equals(areaGuid)) return a;
        }
        throw new StandInServer.ApiError(NOT_FOUND, "no area " + areaGuid);
    }

    private String defaultArea(String home) {
        for (JsonObject a : state.findAll("home_areas", "home_guid", home)) {
            if (num(a, "is_default") != 0) return str(a, "area_guid");
        }
        return "";
    }

    private JsonObject homeDevice(String home, String deviceId) {
        for (JsonObject d : state.findAll("home_devices", "home_guid", home)) {
            if (str(d, "device_id").equals(deviceId)) return d;
        }
        return null;
    }
}

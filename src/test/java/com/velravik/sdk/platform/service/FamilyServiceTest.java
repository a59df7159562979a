/*
 * Checks family creation, invitation, acceptance, member aliases and removal while switching the
 * acting user between two accounts. setUp gives the server two sessions and logs in alice. login
 * rewrites the cached user so later requests carry that user's token, which lets one test play
 * both the inviter and the invitee. The second test works on family 5001, which already exists in
 * the server's state with u1002 as its second member.
 */
package com.velravik.sdk.platform.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonParser;
import com.velravik.sdk.Velravik;
import com.velravik.sdk.platform.cache.UserCache;
import com.velravik.sdk.platform.constant.familyrel.HandleInvitationAction;
import com.velravik.sdk.platform.entity.v3.FamilyMemberInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import standin.Harness;

@RunWith(RobolectricTestRunner.class)
public class FamilyServiceTest {
    private final FamilyService family = Velravik.get().getFamilyService();

    @Before
    public void setUp() {
        // Replacing the sessions list makes both tokens known to the server, so the test can
        // switch to either user.
        Harness.putServerState("sessions", JsonParser.parseString(
                "[{\"token\":\"tok-alice\",\"user_id\":\"u1001\"},{\"token\":\"tok-bob\",\"user_id\":\"u1002\"}]"));
        login("alice");
    }

    private static void login(String name) {
        boolean alice = name.equals("alice");
        // Tokens and user ids match the sessions set in setUp; any name other than alice is
        // treated as bob.
        UserCache.getCache().saveUser(alice ? "tok-alice" : "tok-bob", name, name + "-pass", alice ? "u1001" : "u1002", true);
    }

    @Test
    public void createInviteAcceptAndList() {
        int id = Harness.await(family.createFamily(1, "Beach house")).getFamilyId();
        Harness.await(family.familyInvite(1, String.valueOf(id), "bob"));
        // The invitation is accepted as bob, then alice, the family's creator, is restored before
        // the members are listed.
        login("bob");
        Harness.await(family.handleInvitation(1, String.valueOf(id), HandleInvitationAction.AGREE));
        login("alice");
        List<FamilyMemberInfo> members = Harness.await(family.listFamilyMems(id, 1, 10, 1)).getMemberInfos();
        assertEquals(2, members.size());
        // Bob is listed second and confirmed, and the family's search result also counts two
        // members.
        assertEquals("bob", members.get(1).getUserAccount());
        assertTrue(members.get(1).isConfirmed());
        assertEquals(2, Harness.await(family.searchFamily(1, id)).getMemberCount());
    }

    @Test
    public void aliasAndRemovalReachTheNamedMember() {
        // The alias is set for member u1002 in family 5001 and appears as that member's remark.
        Harness.await(family.setMemberAlias(1, "5001", "u1002", "Uncle Bob"));
        List<FamilyMemberInfo> members = Harness.await(family.listFamilyMems(5001, 1, 10, 1)).getMemberInfos();
        assertEquals("u1002", members.get(1).getUserId());
        assertEquals("Uncle Bob", members.get(1).getRemark());
        // Removing u1002 leaves a single member.
        Harness.await(family.deleteMember(1, "5001", "u1002"));
        assertEquals(1, Harness.await(family.listFamilyMems(5001, 1, 10, 1)).getMemberInfos().size());
    }
}

// Stand-in for the Tencent IM SDK (com.tencent.imsdk:imsdk): see V2TIMManager. What the IM service holds for its
// accounts before this machine sends anything (im-stand-in-seed.json): the profiles its back office set (the health
// managers' nicknames), the groups it made with their members, and the messages it sent, each in the sender's
// conversation as read and the receiver's (or each other group member's) as unread.
package com.tencent.imsdk.v2;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class CloudSeed {

    private CloudSeed() {
    }

    static void load(V2TIMManager manager) {
        try (InputStream in = CloudSeed.class.getResourceAsStream("/im-stand-in-seed.json")) {
            JSONObject seed = new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
            JSONArray profiles = seed.getJSONArray("profiles");
            for (int i = 0; i < profiles.length(); i++) {
                JSONObject row = profiles.getJSONObject(i);
                V2TIMUserFullInfo profile = new V2TIMUserFullInfo();
                profile.userID = row.getString("userID");
                profile.setNickname(row.getString("nickname"));
                manager.profiles.put(profile.userID, profile);
            }
            JSONArray groups = seed.getJSONArray("groups");
            for (int i = 0; i < groups.length(); i++) {
                JSONObject row = groups.getJSONObject(i);
                manager.groupNames.put(row.getString("groupID"), row.getString("name"));
                JSONArray members = row.getJSONArray("members");
                for (int j = 0; j < members.length(); j++) {
                    manager.membersOf(row.getString("groupID")).add(members.getString(j));
                }
            }
            JSONArray messages = seed.getJSONArray("messages");
            for (int i = 0; i < messages.length(); i++) {
                JSONObject row = messages.getJSONObject(i);
                String sender = row.getString("from");
                String receiver = row.optString("to", null);
                String group = row.optString("group", null);
                V2TIMMessage message = new V2TIMMessage(new V2TIMTextElem(row.getString("text")), null);
                message.seq = ++manager.lastSeq;
                message.msgID = sender + "-" + message.seq;
                message.sender = sender;
                message.userID = receiver;
                message.groupID = group;
                V2TIMUserFullInfo profile = manager.profiles.get(sender);
                message.nickName = profile == null ? null : profile.getNickName();
                message.timestamp = row.getLong("time");
                if (group != null) {
                    for (String member : manager.membersOf(group)) {
                        V2TIMConversation conversation = manager.conversationOf(member, V2TIMConversation.V2TIM_GROUP, group);
                        conversation.messages.add(message);
                        conversation.unreadCount += member.equals(sender) ? 0 : 1;
                    }
                    continue;
                }
                manager.conversationOf(sender, V2TIMConversation.V2TIM_C2C, receiver).messages.add(message);
                V2TIMConversation received = manager.conversationOf(receiver, V2TIMConversation.V2TIM_C2C, sender);
                received.messages.add(message);
                received.unreadCount++;
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        } catch (JSONException e) {
            throw new IllegalStateException("im-stand-in-seed.json", e);
        }
    }
}

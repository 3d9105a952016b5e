// In-process stand-in for the NetEase IM SDK (com.netease.nimlib): the stand-in's own machinery.
package com.netease.nimlib.standin;

import com.netease.nimlib.sdk.msg.model.SystemMessage;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/** What one account holds: messages, recent contacts, system messages, friends, muted teams. */
final class Mailbox {
    final List<MessageImpl> messages = new ArrayList<>();
    final Map<String, RecentImpl> recents = new LinkedHashMap<>();
    final List<SystemMessage> system = new ArrayList<>();
    final Map<String, FriendImpl> friends = new LinkedHashMap<>();
    final Set<String> mutedTeams = new HashSet<>();
}

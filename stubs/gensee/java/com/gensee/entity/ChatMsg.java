// Stand-in for the Gensee SDK (no registry serves it): a chat message of a replay (never filled here).
package com.gensee.entity;

public class ChatMsg {
}

// Stand-in for the Hyphenate IM SDK (com.hyphenate.chat.EMMessage): one chat message with its body, state and extension attributes.
package com.hyphenate.chat;

import android.net.Uri;

import com.hyphenate.EMCallBack;
import com.hyphenate.EMError;
import com.hyphenate.exceptions.HyphenateException;

import java.io.File;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public class EMMessage {
    public enum Type {TXT, IMAGE, VIDEO, LOCATION, VOICE, FILE, CMD}

    public enum ChatType {Chat, GroupChat, ChatRoom}

    public enum Direct {SEND, RECEIVE}

    public enum Status {SUCCESS, FAIL, INPROGRESS, CREATE}

    private static long lastId;

    private String msgId;
    private String from;
    private String to;
    private final Type type;
    private ChatType chatType = ChatType.Chat;
    private Direct direct;
    private Status status = Status.CREATE;
    private EMMessageBody body;
    private long msgTime = System.currentTimeMillis();
    private boolean unread;
    private Map<String, Object> attributes = new LinkedHashMap<>();
    EMCallBack statusCallback;

    private EMMessage(Type type, Direct direct) {
        this.type = type;
        this.direct = direct;
        msgId = nextId();
    }

    // time-based and unique within the process
    private static synchronized String nextId() {
        lastId = Math.max(lastId + 1, System.currentTimeMillis() * 1000);
        return String.valueOf(lastId);
    }

    public static EMMessage createSendMessage(Type type) {
        EMMessage message = new EMMessage(type, Direct.SEND);
        message.from = EMClient.getInstance().getCurrentUser();
        return message;
    }

    public static EMMessage createReceiveMessage(Type type) {
        EMMessage message = new EMMessage(type, Direct.RECEIVE);
        message.to = EMClient.getInstance().getCurrentUser();
        message.unread = true;
        return message;
    }

    private static EMMessage createSendMessage(Type type, EMMessageBody body, String to) {
        EMMessage message = createSendMessage(type);
        message.body = body;
        message.to = to;
        return message;
    }

    public static EMMessage createTxtSendMessage(String content, String to) {
        return createSendMessage(Type.TXT, new EMTextMessageBody(content), to);
    }

    public static EMMessage createImageSendMessage(String imagePath, boolean sendOriginalImage, String to) {
        EMImageMessageBody body = new EMImageMessageBody(new File(imagePath));
        body.setSendOriginalImage(sendOriginalImage);
        return createSendMessage(Type.IMAGE, body, to);
    }

    public static EMMessage createVoiceSendMessage(String voicePath, int timeLength, String to) {
        return createSendMessage(Type.VOICE, new EMVoiceMessageBody(new File(voicePath), timeLength), to);
    }

    public static EMMessage createLocationSendMessage(double latitude, double longitude, String locationAddress, String to) {
        return createSendMessage(Type.LOCATION, new EMLocationMessageBody(locationAddress, latitude, longitude), to);
    }

    public static EMMessage createFileSendMessage(String filePath, String to) {
        return createSendMessage(Type.FILE, new EMNormalFileMessageBody(new File(filePath)), to);
    }

    public static EMMessage createFileSendMessage(Uri fileUri, String to) {
        return createSendMessage(Type.FILE, new EMNormalFileMessageBody(fileUri), to);
    }

    /** The copy that a receiver keeps: same id, body and attributes, arriving unread. */
    EMMessage receivedCopy() {
        EMMessage copy = new EMMessage(type, Direct.RECEIVE);
        copy.msgId = msgId;
        copy.from = from;
        copy.to = to;
        copy.chatType = chatType;
        // The receiver shares the sender's body object, whereas the Hyphenate SDK gives the
        // receiver a separate body built from what the server delivers.
        copy.body = body;
        copy.msgTime = msgTime;
        copy.attributes = new LinkedHashMap<>(attributes);
        copy.status = Status.SUCCESS;
        copy.unread = true;
        return copy;
    }

    public String getMsgId() {
        return msgId;
    }

    public void setMsgId(String msgId) {
        this.msgId = msgId;
    }

    public String getFrom() {
        return from;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public String getTo() {
        return to;
    }

    public void setTo(String to) {
        this.to = to;
    }

    /** The other party: the sender of a received message, the addressee of a sent one. */
    public String getUserName() {
        return direct == Direct.RECEIVE ? from : to;
    }

    /** The group for group messages, else the other party. */
    public String conversationId() {
        return chatType == ChatType.Chat ? getUserName() : to;
    }

    public long getMsgTime() {
        return msgTime;
    }

    public void setMsgTime(long msgTime) {
        this.msgTime = msgTime;
    }

    public EMMessageBody getBody() {
        return body;
    }

    public void addBody(EMMessageBody body) {
        this.body = body;
    }

    public Type getType() {
        return type;
    }

    public ChatType getChatType() {
        return chatType;
    }

    public void setChatType(ChatType chatType) {
        this.chatType = chatType;
    }

    public Direct direct() {
        return direct;
    }

    public void setDirection(Direct direct) {
        this.direct = direct;
    }

    public Status status() {
        return status;
    }

    public void setStatus(Status status) {
        this.status = status;
    }

    public boolean isUnread() {
        return unread;
    }

    public void setUnread(boolean unread) {
        this.unread = unread;
    }

    /** Told when sending ends. */
    public void setMessageStatusCallback(EMCallBack callback) {
        statusCallback = callback;
    }

    public void setAttribute(String attribute, String value) {
        attributes.put(attribute, value);
    }

    public void setAttribute(String attribute, int value) {
        attributes.put(attribute, value);
    }

    public void setAttribute(String attribute, long value) {
        attributes.put(attribute, value);
    }

    public void setAttribute(String attribute, boolean value) {
        attributes.put(attribute, value);
    }

    private <T> T attribute(String attribute, Class<T> type) throws HyphenateException {
        Object value = attributes.get(attribute);
        if (!type.isInstance(value)) {
            throw new HyphenateException(EMError.GENERAL_ERROR, "no " + type.getSimpleName() + " attribute " + attribute);
        }
        return type.cast(value);
    }

    public String getStringAttribute(String attribute) throws HyphenateException {
        return attribute(attribute, String.class);
    }

    public String getStringAttribute(String attribute, String defaultValue) {
        Object value = attributes.get(attribute);
        return value instanceof String ? (String) value : defaultValue;
    }

    public int getIntAttribute(String attribute) throws HyphenateException {
        return attribute(attribute, Integer.class);
    }

    public int getIntAttribute(String attribute, int defaultValue) {
        Object value = attributes.get(attribute);
        return value instanceof Integer ? (Integer) value : defaultValue;
    }

    public long getLongAttribute(String attribute, long defaultValue) {
        Object value = attributes.get(attribute);
        return value instanceof Number ? ((Number) value).longValue() : defaultValue;
    }

    public boolean getBooleanAttribute(String attribute) throws HyphenateException {
        return attribute(attribute, Boolean.class);
    }

    public boolean getBooleanAttribute(String attribute, boolean defaultValue) {
        Object value = attributes.get(attribute);
        return value instanceof Boolean ? (Boolean) value : defaultValue;
    }

    public Map<String, Object> ext() {
        return new HashMap<>(attributes);
    }

    @Override
    public String toString() {
        return "msg{from:" + from + ", to:" + to + ", body:" + body + "}";
    }
}

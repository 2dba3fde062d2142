/*
 * Record of a logged-in channel user. It holds identity and token strings, an age, a timestamp,
 * first-open and new-user flags, and one flag for each linked account provider. Every value comes
 * through the single seventeen-argument constructor, and there are no setters, so a changed state
 * needs a new instance. BaseChannel passes it to the login-success and switch-account-success
 * listeners, and toString renders it as JSON-like text.
 */
package com.lorneren.channel.open;

/**
 * 用户登录信息
 */
public class ChannelUserInfo {

    /**
     * 渠道用户的唯一标记
     */
    private String openId;

    /**
     * 用户名
     */
    private String username;

    /**
     * 用户昵称
     */
    private String nickname;

    /**
     * token 凭证
     */
    private String token;

    /**
     * 扩展参数
     */
    private String extra;

    /**
     * 用户年龄，默认-1
     */
    private int age = -1;

    /**
     * 时间戳
     */
    private long timestamp;

    /**
     * 是否为首次登陆
     */
    private boolean firstOpen;

    /**
     * 是否为新用户
     */
    private boolean newUser;

    /**
     * 是否已绑定google
     */
    private boolean boundGoogle;

    /**
     * 是否已绑定facebook
     */
    private boolean boundFacebook;

    /**
     * 是否已绑定twitter
     */
    private boolean boundTwitter;

    /**
     * 是否已绑定line
     */
    private boolean boundLine;

    /**
     * 是否已绑定apple
     */
    private boolean boundApple;

    /**
     * 是否已绑定naver
     */
    private boolean boundNaver;

    /**
     * 是否已绑定oneStore
     */
    private boolean boundOneStore;

    /**
     * 是否已绑定平台账号
     */
    private boolean boundPlatAccount;

    /**
     * Arguments follow the field order. After timestamp come firstOpen and newUser, then the bound
     * flags in the order Google, Facebook, Twitter, Line, Apple, Naver, OneStore and platform
     * account; nine adjacent booleans are easy to transpose. age is always assigned here, so the
     * caller's value replaces the -1 initializer.
     */
    public ChannelUserInfo(String openId, String username, String nickname, String token, String extra, int age, long timestamp, boolean firstOpen, boolean newUser, boolean boundGoogle, boolean boundFacebook, boolean boundTwitter, boolean boundLine, boolean boundApple, boolean boundNaver, boolean boundOneStore, boolean boundPlatAccount) {
        this.openId = openId;
        this.username = username;
        this.nickname = nickname;
        this.token = token;
        this.extra = extra;
        this.age = age;
        this.timestamp = timestamp;
        this.firstOpen = firstOpen;
        this.newUser = newUser;
        this.boundGoogle = boundGoogle;
        this.boundFacebook = boundFacebook;
        this.boundTwitter = boundTwitter;
        this.boundLine = boundLine;
        this.boundApple = boundApple;
        this.boundNaver = boundNaver;
        this.boundOneStore = boundOneStore;
        this.boundPlatAccount = boundPlatAccount;
    }

    public String getOpenId() {
        return openId;
    }

    public String getUsername() {
        return username;
    }

    public String getNickname() {
        return nickname;
    }

    public String getToken() {
        return token;
    }

    public String getExtra() {
        return extra;
    }

    public int getAge() {
        return age;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public boolean isFirstOpen() {
        return firstOpen;
    }

    public boolean isNewUser() {
        return newUser;
    }

    /**
     * The bound-flag getters are not in constructor order (Twitter comes before Google), so match
     * them by name, not by position.
     */
    public boolean isBoundTwitter() {
        return boundTwitter;
    }

    public boolean isBoundGoogle() {
        return boundGoogle;
    }

    public boolean isBoundFacebook() {
        return boundFacebook;
    }

    public boolean isBoundLine() {
        return boundLine;
    }

    public boolean isBoundApple() {
        return boundApple;
    }

    public boolean isBoundNaver() {
        return boundNaver;
    }

    public boolean isBoundOneStore() {
        return boundOneStore;
    }

    public boolean isBoundPlatAccount() {
        return boundPlatAccount;
    }

    @Override
    public String toString() {
        // Numbers and booleans are written bare while strings are quoted, for example
        // "age":-1,"newUser":true. String values are inserted as is, so a null field prints as
        // "null" in quotes.
        return "\"ChannelUserInfo\":{" +
                "\"openId\":\"" + openId + "\"" +
                ",\"username\":\"" + username + "\"" +
                ",\"nickname\":\"" + nickname + "\"" +
                ",\"token\":\"" + token + "\"" +
                ",\"extra\":\"" + extra + "\"" +
                ",\"age\":" + age +
                ",\"timestamp\":" + timestamp +
                ",\"firstOpen\":" + firstOpen +
                ",\"newUser\":" + newUser +
                ",\"boundGoogle\":" + boundGoogle +
                ",\"boundFacebook\":" + boundFacebook +
                ",\"boundTwitter\":" + boundTwitter +
                ",\"boundLine\":" + boundLine +
                ",\"boundApple\":" + boundApple +
                ",\"boundNaver\":" + boundNaver +
                ",\"boundOneStore\":" + boundOneStore +
                ",\"boundPlatAccount\":" + boundPlatAccount +
                "}";
    }
}

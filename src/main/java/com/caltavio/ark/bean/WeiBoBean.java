/*
 * Models a page of posts, plus the Parcelable types that let one post travel between Android
 * components with its author and attachments. DataBean carries page_count and the list of posts.
 * Each ListsBean writes its scalars, lists and nested objects into a Parcel in writeToParcel, and
 * its protected Parcel constructor, reached through CREATOR, reads them back in the same order.
 * UserBean with its profile, medal and industry beans, WeiboResourcesBean and the top-level
 * MatchingUser follow the same write-then-read-in-order pattern, so a whole post tree round-trips
 * as one unit. RecommendFollow and HotProduct instead go through Java serialization inside the
 * parcel.
 */
package com.caltavio.ark.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * Weibo list response (home, user, good-choice and search timelines): data holds the page of posts.
 */
public class WeiBoBean {
    /**
     * Stays null when the reply carries no data object, since nothing in this class assigns it.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    /**
     * Page wrapper. Neither it nor WeiBoBean is Parcelable, so only single ListsBean items can be
     * put into a Parcel.
     */
    public static class DataBean {
        /**
         * Taken from the reply as is. Nothing here ties it to the size of lists.
         */
        private int page_count;
        /**
         * May be null or empty, and a caller sees these as two different values.
         */
        private List<ListsBean> lists;

        public int getPage_count() {
            return page_count;
        }

        /**
         * Returns the live list rather than a copy, so a caller's edits change this page.
         */
        public List<ListsBean> getLists() {
            return lists;
        }

        /**
         * One weibo post, as listed by the timelines; Parcelable so it can be passed to the detail
         * and share screens.
         */
        public static class ListsBean implements Parcelable {
            /**
             * Has a setter, as do content, addrName, createTime, the counts, hasLike,
             * weiboResources, user and read. These are the only values that can change on an item
             * once it is filled.
             */
            private int id;
            private int userId;
            private String title;
            private String content;
            private String url;
            private int weiboType;
            private int contentType;
            private int recommend;
            private String addrName;
            private String provinceName;
            private String cityName;
            private double longitude;
            private double latitude;
            /**
             * Boxed, so it is null when not filled. It is parcelled with writeValue so that the
             * null survives the round trip.
             */
            private Long createTime;
            /**
             * Primitive and separate from createTime. Both are parcelled, so removing either means
             * changing both parcel methods.
             */
            private long createdTime;
            private int readCount;
            private int commentCount;
            private int likeCount;
            /**
             * An int, not a boolean. setHasLike and setLikeCount let an item's like state be
             * updated in place, and nothing in this class keeps the two in step.
             */
            private int hasLike;
            private int isMatching;
            private int matchType;
            private String matchHintText;
            private String amountText;
            private String projectProgress;
            /**
             * Plain strings, parcelled with writeStringList and read back as an ArrayList.
             */
            private List<String> industry;
            /**
             * Despite the name it holds a list of MatchingUser, not a flag. It is parcelled as a
             * typed list and rebuilt through MatchingUser.CREATOR.
             */
            private List<MatchingUser> isMatchingUser;
            /**
             * Attachment list, replaceable as a whole through setWeiboResources.
             */
            private List<WeiboResourcesBean> weiboResources;
            /**
             * Author object, parcelled as a nested Parcelable, so its class name goes into the
             * parcel with it.
             */
            private UserBean user;
            /**
             * This and hotProduct are written with writeSerializable, so their types must
             * implement Serializable for the parcel methods to compile.
             */
            private RecommendFollow recommendFollow;
            private HotProduct hotProduct;
            /**
             * Local boolean with a setter, parcelled as a single byte.
             */
            private boolean read;

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public int getUserId() {
                return userId;
            }

            public String getTitle() {
                return title;
            }

            public String getContent() {
                return content;
            }

            public void setContent(String content) {
                this.content = content;
            }

            public String getUrl() {
                return url;
            }

            public int getWeiboType() {
                return weiboType;
            }

            public int getContentType() {
                return contentType;
            }

            public int getRecommend() {
                return recommend;
            }

            public String getAddrName() {
                return addrName;
            }

            public void setAddrName(String addrName) {
                this.addrName = addrName;
            }

            public String getProvinceName() {
                return provinceName;
            }

            public String getCityName() {
                return cityName;
            }

            public double getLongitude() {
                return longitude;
            }

            public double getLatitude() {
                return latitude;
            }

            public Long getCreateTime() {
                return createTime;
            }

            public void setCreateTime(Long createTime) {
                this.createTime = createTime;
            }

            public long getCreatedTime() {
                return createdTime;
            }

            public int getReadCount() {
                return readCount;
            }

            public void setReadCount(int readCount) {
                this.readCount = readCount;
            }

            public int getCommentCount() {
                return commentCount;
            }

            public void setCommentCount(int commentCount) {
                this.commentCount = commentCount;
            }

            public int getLikeCount() {
                return likeCount;
            }

            public void setLikeCount(int likeCount) {
                this.likeCount = likeCount;
            }

            public int getHasLike() {
                return hasLike;
            }

            public void setHasLike(int hasLike) {
                this.hasLike = hasLike;
            }

            public int getIsMatching() {
                return isMatching;
            }

            public int getMatchType() {
                return matchType;
            }

            public String getMatchHintText() {
                return matchHintText;
            }

            public String getAmountText() {
                return amountText;
            }

            public String getProjectProgress() {
                return projectProgress;
            }

            public List<String> getIndustry() {
                return industry;
            }

            public List<MatchingUser> getIsMatchingUser() {
                return isMatchingUser;
            }

            public List<WeiboResourcesBean> getWeiboResources() {
                return weiboResources;
            }

            /**
             * Replaces the list reference; the old list is neither copied nor cleared.
             */
            public void setWeiboResources(List<WeiboResourcesBean> weiboResources) {
                this.weiboResources = weiboResources;
            }

            public UserBean getUser() {
                return user;
            }

            /**
             * Stores the caller's UserBean itself, so later edits to that object show through this
             * post.
             */
            public void setUser(UserBean user) {
                this.user = user;
            }

            public RecommendFollow getRecommendFollow() {
                return recommendFollow;
            }

            public HotProduct getHotProduct() {
                return hotProduct;
            }

            public boolean isRead() {
                return read;
            }

            public void setRead(boolean read) {
                this.read = read;
            }

            /**
             * Used by reflection-based mapping and by callers that build an item by hand. Every
             * field keeps its Java default until it is set.
             */
            public ListsBean() {
            }

            @Override
            public int describeContents() {
                // No file descriptors are written, so no content flags are reported.
                return 0;
            }

            /**
             * The write order is a contract with the Parcel constructor below, because each value
             * is read back by position and not by name. Inserting, removing or reordering a line
             * here without the same change there shifts every later field onto the wrong bytes.
             */
            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeInt(this.id);
                dest.writeInt(this.userId);
                dest.writeString(this.title);
                dest.writeString(this.content);
                dest.writeString(this.url);
                dest.writeInt(this.weiboType);
                dest.writeInt(this.contentType);
                dest.writeInt(this.recommend);
                dest.writeString(this.addrName);
                dest.writeString(this.provinceName);
                dest.writeString(this.cityName);
                dest.writeDouble(this.longitude);
                dest.writeDouble(this.latitude);
                // writeValue tags the value with its type, so a null createTime is written as null
                // and comes back as null, which writeLong could not carry. For example, createTime
                // null and createdTime 0 arrive as null and 0.
                dest.writeValue(this.createTime);
                dest.writeLong(this.createdTime);
                dest.writeInt(this.readCount);
                dest.writeInt(this.commentCount);
                dest.writeInt(this.likeCount);
                dest.writeInt(this.hasLike);
                dest.writeInt(this.isMatching);
                dest.writeInt(this.matchType);
                dest.writeString(this.matchHintText);
                dest.writeString(this.amountText);
                dest.writeString(this.projectProgress);
                // The list helpers write a length first. A null list is written as a marker and
                // comes back as null, not as an empty list.
                dest.writeStringList(this.industry);
                dest.writeTypedList(this.isMatchingUser);
                dest.writeTypedList(this.weiboResources);
                // Passes flags on to the nested write. writeParcelable also records the class name
                // so the reader can find UserBean.
                dest.writeParcelable(this.user, flags);
                // Each object goes through Java serialization, and a null is written as null and
                // read back as null.
                dest.writeSerializable(this.recommendFollow);
                dest.writeSerializable(this.hotProduct);
                // A boolean is stored as one byte: true becomes 1 and false becomes 0.
                dest.writeByte(this.read ? (byte) 1 : (byte) 0);
            }

            /**
             * Reads the values back in exactly the order writeToParcel wrote them. A Parcel has no
             * field names, so any mismatch in order or type puts the wrong bytes into every later
             * field.
             */
            protected ListsBean(Parcel in) {
                this.id = in.readInt();
                this.userId = in.readInt();
                this.title = in.readString();
                this.content = in.readString();
                this.url = in.readString();
                this.weiboType = in.readInt();
                this.contentType = in.readInt();
                this.recommend = in.readInt();
                this.addrName = in.readString();
                this.provinceName = in.readString();
                this.cityName = in.readString();
                this.longitude = in.readDouble();
                this.latitude = in.readDouble();
                // readValue returns Object, hence the cast. It returns null when null was written.
                this.createTime = (Long) in.readValue(Long.class.getClassLoader());
                this.createdTime = in.readLong();
                this.readCount = in.readInt();
                this.commentCount = in.readInt();
                this.likeCount = in.readInt();
                this.hasLike = in.readInt();
                this.isMatching = in.readInt();
                this.matchType = in.readInt();
                this.matchHintText = in.readString();
                this.amountText = in.readString();
                this.projectProgress = in.readString();
                // Returns null when the list was written as null.
                this.industry = in.createStringArrayList();
                // Each element is rebuilt by its own type's CREATOR, so MatchingUser and
                // WeiboResourcesBean must keep their own write and read orders matched as well.
                this.isMatchingUser = in.createTypedArrayList(MatchingUser.CREATOR);
                this.weiboResources = in.createTypedArrayList(WeiboResourcesBean.CREATOR);
                // The class loader lets readParcelable resolve the class name stored by
                // writeParcelable.
                this.user = in.readParcelable(UserBean.class.getClassLoader());
                // These casts are checked only at run time, so a different object type in the
                // parcel surfaces here as a ClassCastException.
                this.recommendFollow = (RecommendFollow) in.readSerializable();
                this.hotProduct = (HotProduct) in.readSerializable();
                // Any non-zero byte reads as true, which matches the 1 written for true.
                this.read = in.readByte() != 0;
            }

            /**
             * Android looks this field up by name when rebuilding a ListsBean, so it must stay
             * public, static and named CREATOR.
             */
            public static final Creator<ListsBean> CREATOR = new Creator<ListsBean>() {
                @Override
                public ListsBean createFromParcel(Parcel source) {
                    // Delegates to the protected constructor, the only code here that reads a post
                    // from a Parcel.
                    return new ListsBean(source);
                }

                @Override
                public ListsBean[] newArray(int size) {
                    // Returns an array of the requested length with every slot null.
                    return new ListsBean[size];
                }
            };

            /**
             * Author record nested in a post. It is Parcelable on its own, so it can travel alone
             * as well as inside a ListsBean. SearchUser and RelationBean reuse its medal types.
             */
            public static class UserBean implements Parcelable {
                private int id;
                private String username;
                private String nickName;
                private String avatar;
                private String text;
                private String phone;
                private String email;
                private int bindType;
                private int hasPassword;
                private int subscribe;
                private int otherSubscribeMe;
                private int blackRelation;
                private int articleCount;
                private int fansCount;
                private int followCount;
                /**
                 * The three nested objects below are parcelled with writeParcelable; a null one is
                 * written as null and read back as null.
                 */
                private UserProfileBean userProfile;
                private NickMedalInfluenceBean nickMedalInfluence;
                private NickMedalSpecialBean nickMedalSpecial;
                private List<IndustryListBean> industryList;
                private List<MyMedalListBean> myMedalList;
                /**
                 * Settable flag, parcelled as one byte in the same way as ListsBean.read.
                 */
                private boolean viewEnabled;

                public int getId() {
                    return id;
                }

                /**
                 * Setters exist only for id, username, avatar, subscribe, the profile, both medals
                 * and viewEnabled. Every other field is read-only once filled.
                 */
                public void setId(int id) {
                    this.id = id;
                }

                public String getUsername() {
                    return username;
                }

                public void setUsername(String username) {
                    this.username = username;
                }

                public String getNickName() {
                    return nickName;
                }

                public String getAvatar() {
                    return avatar;
                }

                public void setAvatar(String avatar) {
                    this.avatar = avatar;
                }

                public String getText() {
                    return text;
                }

                public String getPhone() {
                    return phone;
                }

                public String getEmail() {
                    return email;
                }

                public int getBindType() {
                    return bindType;
                }

                public int getHasPassword() {
                    return hasPassword;
                }

                public int getSubscribe() {
                    return subscribe;
                }

                public void setSubscribe(int subscribe) {
                    this.subscribe = subscribe;
                }

                public int getOtherSubscribeMe() {
                    return otherSubscribeMe;
                }

                public int getBlackRelation() {
                    return blackRelation;
                }

                public int getArticleCount() {
                    return articleCount;
                }

                public int getFansCount() {
                    return fansCount;
                }

                public int getFollowCount() {
                    return followCount;
                }

                public UserProfileBean getUserProfile() {
                    return userProfile;
                }

                public void setUserProfile(UserProfileBean userProfile) {
                    this.userProfile = userProfile;
                }

                public NickMedalInfluenceBean getNickMedalInfluence() {
                    return nickMedalInfluence;
                }

                public void setNickMedalInfluence(NickMedalInfluenceBean nickMedalInfluence) {
                    this.nickMedalInfluence = nickMedalInfluence;
                }

                public NickMedalSpecialBean getNickMedalSpecial() {
                    return nickMedalSpecial;
                }

                public void setNickMedalSpecial(NickMedalSpecialBean nickMedalSpecial) {
                    this.nickMedalSpecial = nickMedalSpecial;
                }

                public List<IndustryListBean> getIndustryList() {
                    return industryList;
                }

                public List<MyMedalListBean> getMyMedalList() {
                    return myMedalList;
                }

                public boolean isViewEnabled() {
                    return viewEnabled;
                }

                public void setViewEnabled(boolean viewEnabled) {
                    this.viewEnabled = viewEnabled;
                }

                /**
                 * Kept for reflective mapping and manual construction. The Parcel constructor
                 * below is the other way to build an instance.
                 */
                public UserBean() {
                }

                @Override
                public int describeContents() {
                    return 0;
                }

                /**
                 * Follows the same contract as ListsBean: this write order and the Parcel
                 * constructor's read order must match field for field.
                 */
                @Override
                public void writeToParcel(Parcel dest, int flags) {
                    dest.writeInt(this.id);
                    dest.writeString(this.username);
                    dest.writeString(this.nickName);
                    dest.writeString(this.avatar);
                    dest.writeString(this.text);
                    dest.writeString(this.phone);
                    dest.writeString(this.email);
                    dest.writeInt(this.bindType);
                    dest.writeInt(this.hasPassword);
                    dest.writeInt(this.subscribe);
                    dest.writeInt(this.otherSubscribeMe);
                    dest.writeInt(this.blackRelation);
                    dest.writeInt(this.articleCount);
                    dest.writeInt(this.fansCount);
                    dest.writeInt(this.followCount);
                    // flags are passed on unchanged to each nested write.
                    dest.writeParcelable(this.userProfile, flags);
                    dest.writeParcelable(this.nickMedalInfluence, flags);
                    dest.writeParcelable(this.nickMedalSpecial, flags);
                    // A null list is written as a marker and comes back as null from
                    // createTypedArrayList.
                    dest.writeTypedList(this.industryList);
                    dest.writeTypedList(this.myMedalList);
                    dest.writeByte(this.viewEnabled ? (byte) 1 : (byte) 0);
                }

                /**
                 * Reads back in write order: one int, six strings, eight ints, three nested
                 * Parcelables, two lists and a byte.
                 */
                protected UserBean(Parcel in) {
                    this.id = in.readInt();
                    this.username = in.readString();
                    this.nickName = in.readString();
                    this.avatar = in.readString();
                    this.text = in.readString();
                    this.phone = in.readString();
                    this.email = in.readString();
                    this.bindType = in.readInt();
                    this.hasPassword = in.readInt();
                    this.subscribe = in.readInt();
                    this.otherSubscribeMe = in.readInt();
                    this.blackRelation = in.readInt();
                    this.articleCount = in.readInt();
                    this.fansCount = in.readInt();
                    this.followCount = in.readInt();
                    this.userProfile = in.readParcelable(UserProfileBean.class.getClassLoader());
                    this.nickMedalInfluence = in.readParcelable(NickMedalInfluenceBean.class.getClassLoader());
                    this.nickMedalSpecial = in.readParcelable(NickMedalSpecialBean.class.getClassLoader());
                    // Elements are rebuilt through IndustryListBean.CREATOR and
                    // MyMedalListBean.CREATOR, whose own orders must also stay matched.
                    this.industryList = in.createTypedArrayList(IndustryListBean.CREATOR);
                    this.myMedalList = in.createTypedArrayList(MyMedalListBean.CREATOR);
                    // Any non-zero byte means true.
                    this.viewEnabled = in.readByte() != 0;
                }

                /**
                 * Required public static field that Android uses to rebuild UserBean instances,
                 * including the one inside a parcelled post.
                 */
                public static final Creator<UserBean> CREATOR = new Creator<UserBean>() {
                    @Override
                    public UserBean createFromParcel(Parcel source) {
                        return new UserBean(source);
                    }

                    @Override
                    public UserBean[] newArray(int size) {
                        return new UserBean[size];
                    }
                };

                /**
                 * Profile details of the author. Being flat strings and ints, its parcel form is
                 * just ten values in field order.
                 */
                public static class UserProfileBean implements Parcelable {
                    private String nickname;
                    private String remarkName;
                    private String sex;
                    private String birth;
                    private String introduction;
                    private String provinceName;
                    private String cityName;
                    private String identityCardBack;
                    /**
                     * Only nickname, remarkName, influenceNum and authStatus have setters; the
                     * other profile fields are read-only.
                     */
                    private int influenceNum;
                    private int authStatus;

                    public String getNickname() {
                        return nickname;
                    }

                    public void setNickname(String nickname) {
                        this.nickname = nickname;
                    }

                    public String getRemarkName() {
                        return remarkName;
                    }

                    public void setRemarkName(String remarkName) {
                        this.remarkName = remarkName;
                    }

                    public String getSex() {
                        return sex;
                    }

                    public String getBirth() {
                        return birth;
                    }

                    public String getIntroduction() {
                        return introduction;
                    }

                    public String getProvinceName() {
                        return provinceName;
                    }

                    public String getCityName() {
                        return cityName;
                    }

                    public String getIdentityCardBack() {
                        return identityCardBack;
                    }

                    public int getInfluenceNum() {
                        return influenceNum;
                    }

                    public void setInfluenceNum(int influenceNum) {
                        this.influenceNum = influenceNum;
                    }

                    public int getAuthStatus() {
                        return authStatus;
                    }

                    public void setAuthStatus(int authStatus) {
                        this.authStatus = authStatus;
                    }

                    public UserProfileBean() {
                    }

                    @Override
                    public int describeContents() {
                        return 0;
                    }

                    /**
                     * Writes eight strings and then two ints, and the Parcel constructor must read
                     * the same sequence.
                     */
                    @Override
                    public void writeToParcel(Parcel dest, int flags) {
                        dest.writeString(this.nickname);
                        dest.writeString(this.remarkName);
                        dest.writeString(this.sex);
                        dest.writeString(this.birth);
                        dest.writeString(this.introduction);
                        dest.writeString(this.provinceName);
                        dest.writeString(this.cityName);
                        dest.writeString(this.identityCardBack);
                        dest.writeInt(this.influenceNum);
                        dest.writeInt(this.authStatus);
                    }

                    /**
                     * Mirrors writeToParcel with eight readString calls followed by two readInt
                     * calls. Swapping one pair would read int bytes as a string.
                     */
                    protected UserProfileBean(Parcel in) {
                        this.nickname = in.readString();
                        this.remarkName = in.readString();
                        this.sex = in.readString();
                        this.birth = in.readString();
                        this.introduction = in.readString();
                        this.provinceName = in.readString();
                        this.cityName = in.readString();
                        this.identityCardBack = in.readString();
                        this.influenceNum = in.readInt();
                        this.authStatus = in.readInt();
                    }

                    /**
                     * Used by UserBean's readParcelable, through the class loader lookup, to
                     * rebuild the profile.
                     */
                    public static final Creator<UserProfileBean> CREATOR = new Creator<UserProfileBean>() {
                        @Override
                        public UserProfileBean createFromParcel(Parcel source) {
                            return new UserProfileBean(source);
                        }

                        @Override
                        public UserProfileBean[] newArray(int size) {
                            return new UserProfileBean[size];
                        }
                    };
                }

                /**
                 * Medal name and image address. SearchUser and RelationBean also hold this type,
                 * so changing it changes those replies too.
                 */
                public static class NickMedalInfluenceBean implements Parcelable {
                    private String name;
                    private String url;

                    public String getName() {
                        return name;
                    }

                    public void setName(String name) {
                        this.name = name;
                    }

                    public String getUrl() {
                        return url;
                    }

                    public void setUrl(String url) {
                        this.url = url;
                    }

                    /**
                     * Empty constructor for reflective mapping; the Parcel constructor fills both
                     * fields from a parcel.
                     */
                    public NickMedalInfluenceBean() {
                    }

                    @Override
                    public int describeContents() {
                        return 0;
                    }

                    /**
                     * Writes name and then url, and the Parcel constructor reads them in that
                     * order.
                     */
                    @Override
                    public void writeToParcel(Parcel dest, int flags) {
                        dest.writeString(this.name);
                        dest.writeString(this.url);
                    }

                    protected NickMedalInfluenceBean(Parcel in) {
                        this.name = in.readString();
                        this.url = in.readString();
                    }

                    public static final Creator<NickMedalInfluenceBean> CREATOR = new Creator<NickMedalInfluenceBean>() {
                        @Override
                        public NickMedalInfluenceBean createFromParcel(Parcel source) {
                            return new NickMedalInfluenceBean(source);
                        }

                        @Override
                        public NickMedalInfluenceBean[] newArray(int size) {
                            return new NickMedalInfluenceBean[size];
                        }
                    };
                }

                /**
                 * Holds only an image address, parcelled as a single string.
                 */
                public static class NickMedalSpecialBean implements Parcelable {
                    private String url;

                    public String getUrl() {
                        return url;
                    }

                    public void setUrl(String url) {
                        this.url = url;
                    }

                    public NickMedalSpecialBean() {
                    }

                    @Override
                    public int describeContents() {
                        return 0;
                    }

                    @Override
                    public void writeToParcel(Parcel dest, int flags) {
                        dest.writeString(this.url);
                    }

                    protected NickMedalSpecialBean(Parcel in) {
                        this.url = in.readString();
                    }

                    public static final Creator<NickMedalSpecialBean> CREATOR = new Creator<NickMedalSpecialBean>() {
                        @Override
                        public NickMedalSpecialBean createFromParcel(Parcel source) {
                            return new NickMedalSpecialBean(source);
                        }

                        @Override
                        public NickMedalSpecialBean[] newArray(int size) {
                            return new NickMedalSpecialBean[size];
                        }
                    };
                }

                /**
                 * Pair of names called onename and twoname. With no setters, they are filled only
                 * by reflective mapping or by reading a parcel.
                 */
                public static class IndustryListBean implements Parcelable {
                    private String onename;
                    private String twoname;

                    public String getOnename() {
                        return onename;
                    }

                    public String getTwoname() {
                        return twoname;
                    }

                    public IndustryListBean() {
                    }

                    @Override
                    public int describeContents() {
                        return 0;
                    }

                    /**
                     * onename is written before twoname and read back in that same order.
                     */
                    @Override
                    public void writeToParcel(Parcel dest, int flags) {
                        dest.writeString(this.onename);
                        dest.writeString(this.twoname);
                    }

                    protected IndustryListBean(Parcel in) {
                        this.onename = in.readString();
                        this.twoname = in.readString();
                    }

                    public static final Creator<IndustryListBean> CREATOR = new Creator<IndustryListBean>() {
                        @Override
                        public IndustryListBean createFromParcel(Parcel source) {
                            return new IndustryListBean(source);
                        }

                        @Override
                        public IndustryListBean[] newArray(int size) {
                            return new IndustryListBean[size];
                        }
                    };
                }

                /**
                 * One medal entry with an int type, a name and an image address.
                 */
                public static class MyMedalListBean implements Parcelable {
                    private int type;
                    private String name;
                    private String url;

                    public int getType() {
                        return type;
                    }

                    public String getName() {
                        return name;
                    }

                    public String getUrl() {
                        return url;
                    }

                    public MyMedalListBean() {
                    }

                    @Override
                    public int describeContents() {
                        return 0;
                    }

                    /**
                     * The int type goes first, and the Parcel constructor relies on reading it
                     * with readInt before the two strings.
                     */
                    @Override
                    public void writeToParcel(Parcel dest, int flags) {
                        dest.writeInt(this.type);
                        dest.writeString(this.name);
                        dest.writeString(this.url);
                    }

                    protected MyMedalListBean(Parcel in) {
                        this.type = in.readInt();
                        this.name = in.readString();
                        this.url = in.readString();
                    }

                    public static final Creator<MyMedalListBean> CREATOR = new Creator<MyMedalListBean>() {
                        @Override
                        public MyMedalListBean createFromParcel(Parcel source) {
                            return new MyMedalListBean(source);
                        }

                        @Override
                        public MyMedalListBean[] newArray(int size) {
                            return new MyMedalListBean[size];
                        }
                    };
                }
            }

            /**
             * Attachment of a post, reduced to a single address that can be changed through
             * setUrl.
             */
            public static class WeiboResourcesBean implements Parcelable {
                private String url;

                public String getUrl() {
                    return url;
                }

                public void setUrl(String url) {
                    this.url = url;
                }

                public WeiboResourcesBean() {
                }

                @Override
                public int describeContents() {
                    return 0;
                }

                /**
                 * One string is written and the Parcel constructor reads back the same one.
                 */
                @Override
                public void writeToParcel(Parcel dest, int flags) {
                    dest.writeString(this.url);
                }

                protected WeiboResourcesBean(Parcel in) {
                    this.url = in.readString();
                }

                public static final Creator<WeiboResourcesBean> CREATOR = new Creator<WeiboResourcesBean>() {
                    @Override
                    public WeiboResourcesBean createFromParcel(Parcel source) {
                        return new WeiboResourcesBean(source);
                    }

                    @Override
                    public WeiboResourcesBean[] newArray(int size) {
                        return new WeiboResourcesBean[size];
                    }
                };
            }
        }
    }

    /**
     * Declared directly under WeiBoBean, not inside ListsBean. ListsBean can still name it without
     * qualification because nested classes share the enclosing class's scope.
     */
    public static class MatchingUser implements Parcelable {
        private int userId;
        private String nickName;
        private String avatar;

        public int getUserId() {
            return userId;
        }

        public String getNickName() {
            return nickName;
        }

        public String getAvatar() {
            return avatar;
        }

        /**
         * Empty constructor for reflective mapping. Without it, only a parcel could produce an
         * instance.
         */
        public MatchingUser() {
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Writes userId, nickName and avatar in that order, and the Parcel constructor reads the
         * same three.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(this.userId);
            dest.writeString(this.nickName);
            dest.writeString(this.avatar);
        }

        protected MatchingUser(Parcel in) {
            this.userId = in.readInt();
            this.nickName = in.readString();
            this.avatar = in.readString();
        }

        /**
         * ListsBean passes this CREATOR to createTypedArrayList to rebuild each element of
         * isMatchingUser.
         */
        public static final Creator<MatchingUser> CREATOR = new Creator<MatchingUser>() {
            @Override
            public MatchingUser createFromParcel(Parcel source) {
                return new MatchingUser(source);
            }

            @Override
            public MatchingUser[] newArray(int size) {
                return new MatchingUser[size];
            }
        };
    }
}

/*
 * Models the pre-init configuration: a user agreement dialog, a list of runtime permission entries
 * and an account deletion notice, all under DataDTO. Each part has its own winSwitch int, where 1
 * turns it on, and the nested types mirror the nesting of the reply. The agreement part has two
 * texts, one for the first display and one after an update, plus keyword entries that mark
 * clickable names inside the text.
 */
package com.eltator.gamesdk.net.model;

import java.util.List;

/**
 * 初始化前配置的返回（缓存在 SP）：用户协议弹窗、权限说明、注销账号说明
 */
public class InitBeforeBean extends BaseDataV2 {

    private DataDTO data;

    public DataDTO getData() {
        return data;
    }

    public static class DataDTO {
        private UserOnceDetailDTO userOnceDetail;
        /**
         * Each entry can request several Android permissions together and has its own explanation
         * dialog.
         */
        private List<Permissions> permissions;
        private LogoutDetailDTO logoutDetail;

        public UserOnceDetailDTO getUserOnceDetail() {
            return userOnceDetail;
        }

        public List<Permissions> getPermissions() {
            return permissions;
        }

        public LogoutDetailDTO getLogoutDetail() {
            return logoutDetail;
        }

        /**
         * 用户协议弹窗
         */
        public static class UserOnceDetailDTO {
            /** 1 表示弹出协议 */
            private int winSwitch;
            /** 协议版本，同意后记为 "agreement_" + updateDate */
            private String updateDate;
            /**
             * Dialog heading shown together with gameText or gameText2.
             */
            private String gameTitle;
            /** 首次弹出的正文 */
            private String gameText;
            /** 协议更新后弹出的正文 */
            private String gameText2;
            /** 正文中可点击的协议名及其地址 */
            private List<Keyword> keyword;

            public int getWinSwitch() {
                return winSwitch;
            }

            /**
             * Compare this with the stored agreement_ key to decide whether the agreement must be
             * shown again with gameText2.
             */
            public String getUpdateDate() {
                return updateDate;
            }

            public String getGameTitle() {
                return gameTitle;
            }

            public String getGameText() {
                return gameText;
            }

            public String getGameText2() {
                return gameText2;
            }

            public List<Keyword> getKeyword() {
                return keyword;
            }

            /**
             * The name is matched inside the agreement text, and url is the address it links to.
             */
            public static class Keyword {
                private String name;
                private String url;

                public String getName() {
                    return name;
                }

                public String getUrl() {
                    return url;
                }
            }
        }

        /**
         * 一项运行时权限及其说明弹窗
         */
        public static class Permissions {
            /** 1 表示申请这一项 */
            private int winSwitch;
            /** Android 权限名 */
            private List<String> permission;
            /**
             * Explanation that can come before the system prompt; its own winSwitch decides
             * whether it appears, separately from the outer winSwitch.
             */
            private Dialog dialog;

            public int getWinSwitch() {
                return winSwitch;
            }

            public List<String> getPermission() {
                return permission;
            }

            public Dialog getDialog() {
                return dialog;
            }

            public static class Dialog {
                /** 1 表示系统申请前先弹出说明，0 只弹系统申请 */
                private int winSwitch;
                private String title;
                private String text;

                public int getWinSwitch() {
                    return winSwitch;
                }

                public String getTitle() {
                    return title;
                }

                public String getText() {
                    return text;
                }
            }
        }

        /**
         * 注销账号说明
         */
        public static class LogoutDetailDTO {
            /** 1 表示显示注销入口 */
            private int winSwitch;
            /**
             * Title and body of the deletion notice, used when winSwitch is 1.
             */
            private String gameTitle;
            private String gameText;
            private String commitText;
            /**
             * type is returned unchanged by getType, with no range stated in this class.
             */
            private int type;

            public int getWinSwitch() {
                return winSwitch;
            }

            public String getGameTitle() {
                return gameTitle;
            }

            public String getGameText() {
                return gameText;
            }

            public String getCommitText() {
                return commitText;
            }

            public int getType() {
                return type;
            }
        }
    }
}

/*
 * Presenter for a personal info questionnaire whose answers arrive as a JSON object keyed by
 * question number, with "1" for sex, "2" for birth, "3" for height in centimetres and "4" for
 * weight. It turns such answers into display tags, uploads them through TaskModel, and after a
 * successful upload copies sex, birth, height and weight into the stored login user. In the new
 * user guide paths it then reloads the server's user tags. The constructor registers the presenter
 * with the view, and bindView does nothing. Every network call adds its Disposable to one shared
 * list, so unBind can cancel whatever is still running.
 */
package cn.garrotro.miao.task.vp.typeininfo;

import android.content.Context;
import android.text.TextUtils;

import cn.garrotro.data.entity.NewUserGuideTypeInfoBean;
import cn.garrotro.data.entity.User;
import cn.garrotro.data.entity.UserTagsBean;
import cn.garrotro.data.repository.net.subscribers.ProgressSuscriber;
import cn.garrotro.miao.account.UserManager;
import cn.garrotro.miao.baseview.MToast;
import cn.garrotro.miao.task.base.IBaseView;
import cn.garrotro.miao.task.model.TaskModel;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.json.JSONObject;

public class TypeInfoPresenter implements ItypeInfoContract.ITypeInfoPresenter {
    private ItypeInfoContract.ITypeInfoView view;
    private TaskModel taskModel;
    private List<Disposable> disposables;

    public TypeInfoPresenter(ItypeInfoContract.ITypeInfoView view) {
        this.view = view;
        this.view.setPresenter(this);
        taskModel = TaskModel.getModel();
        disposables = new ArrayList<>();
    }

    @Override
    public void unBind() {
        int nSize = disposables.size();
        for (int i = 0; i < nSize; i++) {
            Disposable disposable = disposables.get(i);
            if (!disposable.isDisposed()) {
                disposable.dispose();
            }
        }
        disposables.clear();
    }

    @Override
    public void bindView(IBaseView baseView) {
    }

    @Override
    public void init() {

    }

    /**
     * Tags are added in a fixed order: sex, age band, BMI class, stress, sleep, smoking and
     * drinking, each only if its key is present. Any exception, such as malformed JSON or a
     * non-numeric year, height or weight, sends uploadOK(false, ...) instead, and no tags are
     * shown.
     */
    @Override
    public void computeCharacter(String s1) {

        List<String> characters = new ArrayList<>();
        try {
            //问题 1 性别 (1男 2女)
            //问题 2 生日
            //问题 3 身高
            //问题 4 体重
            //问题 6 睡眠 (入睡困难 43; 晚睡 44; 都不是 45)
            //问题 7 压力 (压力大 24; 压力适中 23; 其他为没有压力)
            //问题 10 吸烟 (轻度 33; 轻中型 34; 中度 35; 重度 36)
            //问题 11 饮酒 (每天一杯 38; 两杯 39; 三杯 40; 四杯 41)
            JSONObject jsonObject = new JSONObject(s1);
            if (jsonObject.has("1")) {
                String sex = jsonObject.getString("1");
                // Values other than 1 or 2 add no tag.
                if (sex.equals("1")) {
                    characters.add("男");
                } else if (sex.equals("2")) {
                    characters.add("女");
                }
            }
            if (jsonObject.has("2")) {
                String birth = jsonObject.getString("2");
                int age = 0;
                if (!TextUtils.isEmpty(birth)) {
                    // Only the first '-'-separated field is read as the year, so month and day are
                    // ignored and age is the plain difference between calendar years.
                    String[] birthData = birth.split("-");
                    if (birthData.length > 0) {
                        int year = Integer.parseInt(birthData[0]);
                        int nowYear = Calendar.getInstance().get(Calendar.YEAR);
                        age = nowYear - year;
                    }

                }
                // An empty birth leaves age at 0 and gives the first band; a year later than the
                // current one makes age negative, and no band tag is added.
                if (age >= 0 && age < 3) {
                    characters.add("婴幼儿");
                } else if (age >= 3 && age < 6) {
                    // Some tags contain a newline, and it is kept in the string passed to the
                    // view.
                    characters.add("学龄\n前期");
                } else if (age >= 6 && age < 12) {
                    characters.add("学龄期");
                } else if (age >= 12 && age < 18) {
                    characters.add("青少年");
                } else if (age >= 18 && age < 45) {
                    characters.add("青年");
                } else if (age >= 45 && age < 60) {
                    characters.add("中年");
                } else if (age >= 60) {
                    characters.add("老年");
                }

            }
            if (jsonObject.has("3") && jsonObject.has("4")) {
                String height = jsonObject.getString("3");
                String weight = jsonObject.getString("4");
                // Dividing by 100 treats height as centimetres: a height of 170 and a weight of 65
                // give 65 / 1.7² ≈ 22.5, which falls between 18.5 and 24 and adds no tag. A height
                // of 0 with a positive weight gives an infinite BMI, which lands in the last band.
                double m = Double.parseDouble(height) / 100;
                double bmi = Double.parseDouble(weight) / Math.pow(m, 2);

                if (bmi < 18.5) {
                    characters.add("体重\n过低");
                } else if (bmi >= 24 && bmi < 28) {
                    characters.add("超重");
                } else if (bmi >= 28) {
                    characters.add("肥胖");
                }
            }

            // The stress answer is checked before the sleep answer, so its tag comes first even
            // though it is the later question.
            if (jsonObject.has("7")) {
                String pressure = jsonObject.getString("7");
                // Any value other than 24 or 23, including an empty string, gives the no-stress
                // tag.
                if (pressure.equals("24")) {
                    characters.add("压力大");
                } else if (pressure.equals("23")) {
                    characters.add("压力适中");
                } else {
                    characters.add("没有压力");
                }
            }

            if (jsonObject.has("6")) {
                String sleep = jsonObject.getString("6");
                // contains is used here instead of equals, so one answer string holding several
                // codes can add several tags; code 45 alone adds two.
                if (sleep.contains("43")) {
                    characters.add("入睡困难");
                }

                if (sleep.contains("44")) {
                    characters.add("晚睡");
                }

                if (sleep.contains("45")) {
                    characters.add("非入睡困难");
                    characters.add("不晚睡");
                }

            }

            if (jsonObject.has("10")) {
                String smoking = jsonObject.getString("10");
                // Codes outside 33–36 add no tag; the drinking check below likewise ignores codes
                // outside 38–41.
                if (smoking.equals("33")) {
                    characters.add("轻度吸烟者");
                } else if (smoking.equals("34")) {
                    characters.add("轻中型吸烟者");
                } else if (smoking.equals("35")) {
                    characters.add("中度吸烟者");
                } else if (smoking.equals("36")) {
                    characters.add("重度吸烟者");
                }
            }

            if (jsonObject.has("11")) {
                String drinking = jsonObject.getString("11");
                if (drinking.equals("38")) {
                    characters.add("每天喝一杯酒");
                } else if (drinking.equals("39")) {
                    characters.add("每天喝两杯酒");
                } else if (drinking.equals("40")) {
                    characters.add("每天喝三杯酒");
                } else if (drinking.equals("41")) {
                    characters.add("每天喝四杯酒");
                }
            }


            String[] tags = new String[characters.size()];
            view.showCharacter(characters.toArray(tags));
        } catch (Throwable e) {
            view.uploadOK(false, "", false, null);
        }
    }

    /**
     * A failure only shows a toast and leaves the view unchanged.
     */
    @Override
    public void getUserTags() {
        Disposable disposable = taskModel.getUserTags(new ProgressSuscriber<List<UserTagsBean>>() {
            @Override
            protected void onErro(int code, String msg) {
                super.onErro(code, msg);
                MToast.showToast(msg);
            }

            @Override
            public void onNext(List<UserTagsBean> tagsBeen) {
                super.onNext(tagsBeen);
                List<String> tags = new ArrayList<>();
                // The loop walks the whole list but keeps only indexes 0 to 8, so 12 server tags
                // give 9 shown tags.
                for (int i = 0; i < tagsBeen.size(); i++) {
                    if (i < 9) {
                        tags.add(tagsBeen.get(i).getTag());
                    }
                }
                String[] n_olds = new String[tags.size()];
                tags.toArray(n_olds);
                view.showCharacter(n_olds);
            }
        });
        // Stored so that unBind can cancel the request.
        disposables.add(disposable);
    }

    @Override
    public void upload(final Context context, final String json) {
        // The raw answer JSON is sent unchanged. Success is reported to the view before the local
        // user record is updated.
        Disposable disposable = taskModel.intypeInfo(json, new ProgressSuscriber() {
            @Override
            protected void onErro(int code, String msg) {
                super.onErro(code, msg);
                view.uploadOK(false, msg, false, null);
            }

            @Override
            public void onNext(Object o) {
                super.onNext(o);
                view.uploadOK(true, "", false, null);
                UserManager mUserManager = UserManager.getInstance(context);
                try {
                    JSONObject jObject = new JSONObject(json);
                    // getString throws if any of keys 1 to 4 is missing, and parseInt throws on a
                    // height such as 170.5. In either case the view gets a second uploadOK call,
                    // now false, after the true one.
                    String height = jObject.getString("3");
                    String weight = jObject.getString("4");
                    String birth = jObject.getString("2");
                    String sex = jObject.getString("1");
                    User mUser = mUserManager.geMLoginInfo();
                    mUser.setHeight(Integer.parseInt(height));
                    mUser.setWeight(Double.parseDouble(weight));
                    mUser.setSex(Integer.parseInt(sex));
                    mUser.setBirth(birth);
                    mUserManager.saveLoginInfo(mUser);
                } catch (Exception e) {
                    view.uploadOK(false, "", false, null);
                }
            }
        });
        disposables.add(disposable);
    }

    @Override
    public void uploadNewUserGuideAnswer(final Context context, final boolean isFromNewUserGuide, final boolean isBack, final String json) {
        if (isBack) {
            Disposable disposable = taskModel.updatePersonInfo(context, json, new ProgressSuscriber() {
                @Override
                protected void onErro(int code, String msg) {
                    super.onErro(code, msg);
                    view.uploadOK(false, msg, isFromNewUserGuide, null);
                }

                @Override
                public void onNext(Object o) {
                    super.onNext(o);
                    view.uploadOK(true, "", isFromNewUserGuide, null);
                    view.injectClickToToday(null);
                    UserManager mUserManager = UserManager.getInstance(context);
                    try {
                        JSONObject jObject = new JSONObject(json);
                        // optString returns an empty string for a missing key, so parseInt then
                        // throws. The exception is swallowed: the stored user is left unchanged
                        // and, unlike in upload, no error reaches the view.
                        String height = jObject.optString("3");
                        String weight = jObject.optString("4");
                        String birth = jObject.optString("2");
                        String sex = jObject.optString("1");
                        User mUser = mUserManager.geMLoginInfo();
                        mUser.setHeight(Integer.parseInt(height));
                        mUser.setWeight(Double.parseDouble(weight));
                        mUser.setSex(Integer.parseInt(sex));
                        mUser.setBirth(birth);
                        mUserManager.saveLoginInfo(mUser);
                    } catch (Exception e) {
                    }

                    // The tags are reloaded only after the submission succeeds. This Disposable
                    // joins the same list, so unBind can cancel it as well.
                    Disposable disposable2 = taskModel.getUserTags(new ProgressSuscriber<List<UserTagsBean>>() {
                        @Override
                        protected void onErro(int code, String msg) {
                            super.onErro(code, msg);
                            MToast.showToast(msg);
                        }

                        @Override
                        public void onNext(List<UserTagsBean> tagsBeen) {
                            super.onNext(tagsBeen);
                            List<String> tags = new ArrayList<>();
                            for (int i = 0; i < tagsBeen.size(); i++) {
                                if (i < 9) {
                                    tags.add(tagsBeen.get(i).getTag());
                                }
                            }
                            String[] n_olds = new String[tags.size()];
                            tags.toArray(n_olds);
                            view.showCharacter(n_olds);
                        }
                    });
                    disposables.add(disposable2);

                }
            });
            disposables.add(disposable);
        } else {
            // This branch passes the server's bean to both uploadOK and injectClickToToday.
            Disposable disposable = taskModel.uploadNewUserGuideInfo(context, json, new ProgressSuscriber<NewUserGuideTypeInfoBean>() {
                @Override
                protected void onErro(int code, String msg) {
                    super.onErro(code, msg);
                    view.uploadOK(false, msg, isFromNewUserGuide, null);
                }

                @Override
                public void onNext(NewUserGuideTypeInfoBean newUserGuideTypeInfoBean) {
                    super.onNext(newUserGuideTypeInfoBean);
                    view.uploadOK(true, "", isFromNewUserGuide, newUserGuideTypeInfoBean);
                    view.injectClickToToday(newUserGuideTypeInfoBean);
                    UserManager mUserManager = UserManager.getInstance(context);
                    try {
                        JSONObject jObject = new JSONObject(json);
                        // Parse failures here are swallowed in the same way as in the isBack
                        // branch.
                        String height = jObject.optString("3");
                        String weight = jObject.optString("4");
                        String birth = jObject.optString("2");
                        String sex = jObject.optString("1");
                        User mUser = mUserManager.geMLoginInfo();
                        mUser.setHeight(Integer.parseInt(height));
                        mUser.setWeight(Double.parseDouble(weight));
                        mUser.setSex(Integer.parseInt(sex));
                        mUser.setBirth(birth);
                        mUserManager.saveLoginInfo(mUser);
                    } catch (Exception e) {
                    }

                    // Shows at most nine tags, the same limit as in getUserTags.
                    Disposable disposable2 = taskModel.getUserTags(new ProgressSuscriber<List<UserTagsBean>>() {
                        @Override
                        protected void onErro(int code, String msg) {
                            super.onErro(code, msg);
                            MToast.showToast(msg);
                        }

                        @Override
                        public void onNext(List<UserTagsBean> tagsBeen) {
                            super.onNext(tagsBeen);
                            List<String> tags = new ArrayList<>();
                            for (int i = 0; i < tagsBeen.size(); i++) {
                                if (i < 9) {
                                    tags.add(tagsBeen.get(i).getTag());
                                }
                            }
                            String[] n_olds = new String[tags.size()];
                            tags.toArray(n_olds);
                            view.showCharacter(n_olds);
                        }
                    });
                    disposables.add(disposable2);
                }
            });
            disposables.add(disposable);
        }
    }

    @Override
    public void getInfo(Context context) {
        UserManager userManager = UserManager.getInstance(context);
        String birth = userManager.getBirth();
        int height = userManager.getHeight();
        double weight = userManager.getWeight();

        int sex = userManager.getSex();

        // A stored sex of 0 is passed on as -1; other values, such as 1 or 2, pass through
        // unchanged.
        if (sex == 0) {
            sex = -1;
        }


        view.showFragments(sex, birth, height, weight);
    }
}

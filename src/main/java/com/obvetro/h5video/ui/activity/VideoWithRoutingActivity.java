/*
 * Rewrites its own intent before the parent screen's onCreate, copying the user fields and the
 * device value into the extras FullVideoActivity takes, then lays a question list over the live
 * view. Each question becomes a title followed by a vertical group of answer rows. The select
 * image of every answer gets its own AnswerClickListener, which holds the question and answer
 * indexes, the list, the data and the user's role.
 */
package com.obvetro.h5video.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.obvetro.h5video.app.R;
import com.obvetro.h5video.common.bean.Option;
import com.obvetro.h5video.common.bean.Question;
import com.obvetro.h5video.common.bean.QuestionSet;
import com.obvetro.h5video.ui.listener.AnswerClickListener;

import java.util.List;

/**
 * Live view of one device with questions to answer, opened by the page's DanaVideoPlayWithDiscuss. The live view
 * is FullVideoActivity's, given its extras from this screen's: userInfo (a JSON object: userId, userName, psw,
 * loginName, and role, 0 student or 1 teacher), device (the device's id, also shown as its name) and isShowTalk
 * ("1" hides the talk button). The questions (a QuestionSet as JSON) are listed over it; AnswerClickListener keeps
 * each answer in a hidden view of the list tagged "Stu" or "Tea" + questionId.
 */
public class VideoWithRoutingActivity extends FullVideoActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Intent intent = getIntent();
        // userInfo must be present and hold a JSON object, since user is used below without a
        // check.
        JSONObject user = JSON.parseObject(intent.getStringExtra("userInfo"));
        for (String key : new String[]{"userId", "userName", "psw", "loginName"}) {
            // A key missing from the JSON is copied as a null extra.
            intent.putExtra(key, user.getString(key));
        }
        intent.putExtra("device_id", intent.getStringExtra("device"));
        intent.putExtra("device_name", intent.getStringExtra("device"));
        // Copying comes first, so the extras are already in place by the time super.onCreate runs.
        super.onCreate(savedInstanceState);
        // Inflating into android.R.id.content adds the question layout after the parent's content,
        // so it is drawn above the live view.
        getLayoutInflater().inflate(R.layout.activity_video_with_routing, (ViewGroup) findViewById(android.R.id.content));
        LinearLayout list = (LinearLayout) findViewById(R.id.questions);
        // questions must hold a QuestionSet; a set with no items leaves the list empty.
        List<Question> questions = JSON.parseObject(intent.getStringExtra("questions"), QuestionSet.class).getItems();
        // The loop indexes are what each listener gets; for example, the third answer of the first
        // question is (0, 2).
        for (int q = 0; q < questions.size(); q++) {
            TextView title = new TextView(this);
            title.setText(questions.get(q).getTitle());
            list.addView(title);
            LinearLayout options = new LinearLayout(this);
            options.setOrientation(LinearLayout.VERTICAL);
            list.addView(options);
            List<Option> answers = questions.get(q).getItems();
            for (int a = 0; a < answers.size(); a++) {
                // attachToRoot false gives the row layout params from options but leaves adding it
                // to the addView below.
                View row = getLayoutInflater().inflate(R.layout.item_answer, options, false);
                ((TextView) row.findViewById(R.id.answer_content)).setText(answers.get(a).getContent());
                // getIntValue gives 0 for a missing role, which is the student value.
                row.findViewById(R.id.answer_sel_img).setOnClickListener(
                        new AnswerClickListener(q, a, list, questions, answers, user.getIntValue("role")));
                options.addView(row);
            }
        }
    }
}

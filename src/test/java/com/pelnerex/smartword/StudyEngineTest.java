/*
 * Tests the word-study engine with no screen at all. A study reply is built as JSON and parsed
 * with Gson, and start turns it into a RecommendablePool and a StudyProcessController as the study
 * model does; answer then feeds results to the controller. The controller sends a word it keeps
 * back into the pool for strengthening, and a word it is done with to an upload direction that
 * records it in finished. The tests therefore read pool.next and finished to see the engine's
 * choices. Server time moves only with the main looper after calibration, and each answer advances
 * it by one second. The last test checks the copy policies and nodes on plain lists.
 */
package com.pelnerex.smartword;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.pelnerex.smartword.activity.study.wordstudy.model.RecommendablePool;
import com.pelnerex.smartword.activity.study.wordstudy.model.StudyProcessController;
import com.pelnerex.smartword.activity.study.wordstudy.model.Uploader;
import com.pelnerex.smartword.activity.study.wordstudy.model.WordStudyModel;
import com.pelnerex.smartword.activity.study.wordstudy.model.model.StudyWord;
import com.pelnerex.smartword.activity.study.wordstudy.model.model.StudyWordConfig;
import com.pelnerex.smartword.activity.study.wordstudy.model.model.WordGroup;
import com.pelnerex.smartword.activity.study.wordstudy.model.model.WordUnit;
import com.pelnerex.smartword.base.module.wordquestion.model.FamiliarType;
import com.pelnerex.smartword.function.questionstudy.recommend.RecommendableElement;
import com.pelnerex.smartword.function.questionstudy.recommend.RecommendableElementKt;
import com.pelnerex.smartword.function.questionstudy.studyengine.architecture.direction.DispatchDirection;
import com.pelnerex.smartword.function.questionstudy.studyengine.model.StudyResultCore;
import com.pelnerex.smartword.function.recommendengine.base.node.ListSrcUpdater;
import com.pelnerex.smartword.function.recommendengine.base.node.LooseNoRepeatRejectNode;
import com.pelnerex.smartword.function.recommendengine.base.node.SingleStartNode;
import com.pelnerex.smartword.function.recommendengine.base.node.SrcNode;
import com.pelnerex.smartword.function.recommendengine.base.node.SrcNodeKt;
import com.pelnerex.smartword.function.serverclock.ServerClock;
import com.pelnerex.smartword.service.assignquestionmanager.base.QType;
import com.pelnerex.smartword.task.word.study.studywords.HRGetUnitStudyQuestionsKt;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import kotlin.Unit;

/**
 * The rules of the word-study engine under study (RecommendablePool, StudyProcessController) and
 * the recommendation nodes and copy policies they are built from: which word comes next, what a
 * right or wrong answer does to it, when a group ends.
 */
@RunWith(RobolectricTestRunner.class)
public class StudyEngineTest {
    /**
     * These three are rebuilt by each start call; a test that calls start twice replaces all of
     * them.
     */
    private RecommendablePool pool;
    private StudyWordConfig config;
    private StudyProcessController controller;
    /** Words the controller finished (sent to upload), in order. */
    private final List<StudyWord> finished = new ArrayList<>();

    @Before
    public void serverTimeFollowsTheClock() throws Exception {
        AppTestBase.forgetTheLastStart();
        // the app calibrates its server clock from the first reply; after that it follows the
        // device's elapsed time, which the test moves on
        com.pelnerex.core.helper.serverclock.ServerClock.calibration(System.currentTimeMillis());
    }

    @Test
    public void newWordsComeInOrderAndARightFirstAnswerFinishesThem() {
        // The short reply overload uses spell mode 2, so these groups have no spell period and are
        // only read. 4000 is the study_interval_min.
        start(reply(0, "4000", new String[] {"hello", "morning", "name"}, new String[] {"friend", "school"}));
        for (String word : new String[] {"hello", "morning", "name"}) {
            StudyWord next = pool.next();
            assertEquals(word, next.getContent().getWord().getEnglish());
            // Every new word is first asked as a READ_WORD question.
            assertEquals(QType.Companion.getREAD_WORD(), next.getQuestionType());
            answer(next, true);
            // One right answer on a new word completes it, and the controller uploads it at once.
            assertTrue(next.getStatisticRecord().getCore().isComplete());
        }
        assertEquals(Arrays.asList("hello", "morning", "name"), english(finished));
        // the next group only once this one is done
        StudyWord next = pool.next();
        // friend is group 2's first word, and its control param reports group 2.
        assertEquals("friend", next.getContent().getWord().getEnglish());
        assertEquals(2, next.getControlParam().getGroupNo());
    }

    @Test
    public void aWrongWordIsStrengthenedAndAskedAgainUntilItIsLearned() {
        start(reply(0, "4000", new String[] {"hello", "morning", "name"}));
        StudyWord hello = pool.next();
        // A wrong answer keeps the word out of finished and moves it to strengthen step 1.
        answer(hello, false);
        assertFalse(finished.contains(hello));
        assertEquals(1, hello.getControlParam().getStrengthenStep());
        // due after the first interval (10 s) halved for the wrong answer, a second of which has passed
        assertEquals(4000, hello.getStrengthenTime() - ServerClock.getTime(), 100);
        // The wrong answer marks the word as unknown.
        assertEquals(FamiliarType.Type.UN_KNOW, hello.getFamiliarType().getType());

        // new words first while it is not due; once due, before new words
        StudyWord morning = pool.next();
        assertEquals("morning", morning.getContent().getWord().getEnglish());
        answer(morning, true);
        // Answering morning used up 1000 ms, leaving hello 3000 ms from due. Advancing 6000 ms
        // more puts it 3000 ms past due.
        advance(6000);
        assertEquals("hello", english(pool.next()));
        answer(hello, true);
        assertFalse("one right answer is not enough", finished.contains(hello));
        StudyWord name = pool.next();
        assertEquals("name", english(name));
        answer(name, true);
        // with nothing else left the word comes back before it is due, and its second right answer ends it
        assertEquals("hello", english(pool.next()));
        answer(hello, true);
        assertTrue(finished.contains(hello));
        // Nothing is left in the only group, so next returns null.
        assertNull(pool.next());
        // Learning the word after a mistake does not raise its familiarity; it stays unknown.
        assertEquals(FamiliarType.Type.UN_KNOW, hello.getFamiliarType().getType());
    }

    @Test
    public void wordsNotLearnedMoveOnWithTheNextGroupAndRepeatedMistakesTakeTheGreenRoad() {
        start(reply(0, "4000", new String[] {"hello", "morning"}, new String[] {"friend"}));
        StudyWord hello = pool.next();
        answer(hello, false);
        // morning is answered right, while hello, answered wrong, is not yet due.
        answer(pool.next(), true);
        // not due yet and no new word left in group 1: it goes on with group 2
        StudyWord next = pool.next();
        assertEquals("friend", english(next));
        // hello is now placed in group 2, so it will be asked during group 2.
        assertEquals(2, hello.getControlParam().getPositionGroupNo());

        // a due word is not asked twice in a row; wrong again when due, with other words waiting,
        // its interval shrinks below the shortest allowed, so it takes the green road
        start(reply(0, "4000", new String[] {"hello", "morning", "name"}));
        StudyWord word = pool.next();
        answer(word, false);
        // The wrong answer left 4000 ms until due. Advancing 6000 ms puts hello 2000 ms past due.
        advance(6000);
        StudyWord morning = pool.next();
        // hello is due, but it was the last word asked, so morning is chosen.
        assertEquals("morning", english(morning));
        answer(morning, true);
        assertEquals("hello", english(pool.next()));
        answer(word, false);
        // The green road lets the word come straight back, even right after itself.
        assertTrue(word.getControlParam().isGreenRoad());
        assertEquals("hello", english(pool.next()));
    }

    @Test
    public void theSpellPeriodFollowsTheReadPeriodOfEachGroup() {
        // Spell mode 1 keeps the spell period, so each group is read and then spelled.
        start(reply(0, "4000", "1", new String[] {"hello", "morning"}, new String[] {"friend"}));
        assertFalse(config.getScheduleConfig().isRemoveSpellPeriod());
        for (String word : new String[] {"hello", "morning"}) {
            StudyWord read = pool.next();
            assertEquals(word, english(read));
            assertEquals(WordGroup.Period.READ, read.getControlParam().getPeriod());
            answer(read, true);
        }
        // then the group's words are spelled, each once, right or wrong, before the next group
        StudyWord spell = pool.next();
        assertEquals(WordGroup.Period.SPELL, spell.getControlParam().getPeriod());
        // The spell period asks the group's words as GROUP_SPELL questions.
        assertEquals(QType.Companion.getGROUP_SPELL(), spell.getQuestionType());
        answer(spell, false);
        assertTrue(finished.contains(spell));
        StudyWord second = pool.next();
        assertEquals(WordGroup.Period.SPELL, second.getControlParam().getPeriod());
        answer(second, true);
        // Only the last two entries are compared, since read-period entries may come before them.
        assertEquals(Arrays.asList("hello", "morning"), english(finished.subList(finished.size() - 2, finished.size())));
        StudyWord next = pool.next();
        assertEquals("friend", english(next));
        assertEquals(WordGroup.Period.READ, next.getControlParam().getPeriod());
    }

    @Test
    public void nodesAndCopyPoliciesTheEngineIsBuiltFrom() {
        List<RecommendableElement> src = Arrays.asList(at(300), at(100), at(200));
        List<RecommendableElement> target = new ArrayList<>(Arrays.asList(at(999)));
        RecommendableElementKt.ascendStrengthenTimePolicy(src, target);
        // The target is cleared first: the 999 element is gone, and the source is copied sorted by
        // strengthen time, ascending.
        assertEquals(Arrays.asList(100L, 200L, 300L), times(target));
        RecommendableElementKt.descendStrengthenTimePolicy(src, target);
        assertEquals(Arrays.asList(300L, 200L, 100L), times(target));
        long now = ServerClock.getTime();
        RecommendableElementKt.descendAllowStrengthenPolicy(Arrays.asList(at(now - 10), at(now + 1000), at(now - 5)), target);
        // The element at now + 1000 is left out as not yet due. The two past times follow, later
        // first: now - 5, then now - 10.
        assertEquals(Arrays.asList(now - 5, now - 10), times(target));

        List<Integer> numbers = Arrays.asList(3, 1, 2, 1);
        List<Integer> copy = new ArrayList<>();
        // Copy policies work on any type through a key function. Nature keeps source order, ascend
        // and descend sort by the key, and select keeps only elements that pass the filter; with
        // no match, the copy ends up empty.
        SrcNodeKt.natureCopyPolicy(numbers, copy);
        assertEquals(numbers, copy);
        SrcNodeKt.ascendCopyPolicy(numbers, copy, n -> n);
        assertEquals(Arrays.asList(1, 1, 2, 3), copy);
        SrcNodeKt.descendCopyPolicy(numbers, copy, n -> n);
        assertEquals(Arrays.asList(3, 2, 1, 1), copy);
        SrcNodeKt.ascendSelectPolicy(numbers, copy, n -> n > 1, n -> n);
        assertEquals(Arrays.asList(2, 3), copy);
        SrcNodeKt.descendSelectPolicy(numbers, copy, n -> n > 5, n -> n);
        assertTrue(copy.isEmpty());

        // a source node hands out its sorted copy, then null, and refills after onFinish
        List<Integer> live = new ArrayList<>(Arrays.asList(2, 1));
        // A one-element array so the anonymous subclass can count its onNextNull calls.
        int[] nulls = {0};
        SrcNode<Integer> node = new SrcNode<Integer>(new ListSrcUpdater<Integer>(() -> live,
                (s, t) -> { SrcNodeKt.ascendCopyPolicy(s, t, n -> n); return Unit.INSTANCE; }), "", "") {
            @Override
            public void onNextNull() {
                nulls[0]++;
            }
        };
        // The sorted copy 1, 2 already exists when 0 is added to the live list, so 2 comes next,
        // then null once. onFinish copies the live list again, now sorted as 0, 1, 2.
        assertEquals(Integer.valueOf(1), node.next());
        live.add(0);
        assertEquals(Integer.valueOf(2), node.next());
        assertNull(node.next());
        assertEquals(1, nulls[0]);
        node.onFinish();
        assertEquals(Integer.valueOf(0), node.next());

        // no element twice in a row, unless it is the only one
        List<Integer> queue = new ArrayList<>(Arrays.asList(7, 8));
        // SingleStartNode pulls through LooseNoRepeatRejectNode from a source in natural order.
        // The first lambda does nothing here.
        SingleStartNode<Integer> start = new SingleStartNode<>(e -> Unit.INSTANCE,
                new LooseNoRepeatRejectNode<>(new SrcNode<Integer>(new ListSrcUpdater<Integer>(() -> queue,
                        (s, t) -> { SrcNodeKt.natureCopyPolicy(s, t); return Unit.INSTANCE; }), "", "")));
        assertEquals(Integer.valueOf(7), start.next());
        assertEquals(Integer.valueOf(8), start.next());
        // After 7 and 8 the source gives 7 again, which is not a repeat because 8 came in between.
        assertEquals(Integer.valueOf(7), start.next());
        queue.remove(Integer.valueOf(8));
        // With 8 removed only 7 is left, so it is given twice in a row.
        assertEquals(Integer.valueOf(7), start.next());
    }

    // ---- helpers

    /** Builds the pool and the controller the study screen's model builds from a reply. */
    private void start(HRGetUnitStudyQuestionsKt reply) {
        // The config is parsed first because its spell setting decides how the word unit is
        // parsed. The unit feeds the pool, and its cache feeds the pool's Uploader.
        config = reply.parseConfig(false);
        kotlin.Pair<WordUnit, WordStudyModel.UnitWordSimpleCache> unit = reply.parseWordUnit(config.getScheduleConfig().isRemoveSpellPeriod(), false);
        pool = new RecommendablePool(unit.getFirst(), new Uploader(unit.getSecond()));
        // Only single emits are recorded in finished; list emits are ignored.
        DispatchDirection<StudyWord> upload = new DispatchDirection<StudyWord>() {
            @Override
            public void emit(StudyWord question, int tag) {
                finished.add(question);
            }

            @Override
            public void emit(List<? extends StudyWord> questions, int tag) {
            }

            @Override
            public int size() {
                return -1;
            }
        };
        Map<Integer, DispatchDirection<StudyWord>> directions = new HashMap<>();
        // Kept words go back into the pool and finished ones go to the recording direction. The
        // pool is also given to the controller directly.
        directions.put(StudyProcessController.STRENGTHEN_DIRECTION, pool);
        directions.put(StudyProcessController.UPLOAD_DIRECTION, upload);
        controller = new StudyProcessController(directions, word -> { }, config, pool);
    }

    /** Answers the word as the study screen passes an answer on. */
    private void answer(StudyWord word, boolean right) {
        // The result carries the word's own question type. It is started, marked right or wrong,
        // and merged into the word before the controller sees it.
        StudyResultCore result = new StudyResultCore(word.getQuestionType());
        result.start();
        result.setAnswerRight(right);
        word.mergeResult(result);
        controller.dispatchStudied(word);
        // as the study model does: the word's spelling to come follows how well it was read
        StudyWord spelling = pool.getWordUnit().findGroup(word.getControlParam().getGroupNo())
                .getSpellPeriod().findWord(word.getContent().getWord().getWordId());
        if (spelling != null) {
            spelling.setFamiliarType(word.getFamiliarType());
        }
        // Every answer moves the clock 1000 ms, and the worked strengthen times above count on it.
        advance(1000);
    }

    private static void advance(long millis) {
        // Runs the main looper's tasks that fall due within the span, moving its clock by exactly
        // millis.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** A study reply (word/study studyWords) with the groups of words given. */
    private static HRGetUnitStudyQuestionsKt reply(int studyGroupNo, String minInterval, String[]... groups) {
        // Spell mode 2 by default, so these replies have no spell period.
        return reply(studyGroupNo, minInterval, "2", groups);
    }

    /** spellMode: 2 leaves the spell period out. */
    private static HRGetUnitStudyQuestionsKt reply(int studyGroupNo, String minInterval, String spellMode, String[]... groups) {
        JsonObject data = new JsonObject();
        JsonObject buttons = new JsonObject();
        for (String key : new String[] {"no_operate_max_time", "know_button_time", "countdown", "not_choice_time",
                "judge_button_time", "read_window_time", "read_again_window_time", "train_window_time",
                "wrong_option_disappear_time", "after_disappear_stay_time", "composite_spell_stay_time",
                "whole_spell_stay_time", "sentence_next_stay_time", "read_word_stay_time", "read_to_choose_countdown"}) {
            // Every button and window time is set to 1000 ms.
            buttons.addProperty(key, "1000");
        }
        data.add("button_time", buttons);
        JsonObject arithmetic = new JsonObject();
        // The strengthen schedule that the tests' numbers come from: intervals 10, 30 and 60,
        // decay factor 0.5, and the minimum interval passed in.
        arithmetic.addProperty("composite_wrong_interval_time", "10000");
        arithmetic.addProperty("whole_wrong_interval_time", "20000");
        arithmetic.addProperty("intensify_time_interval", "10,30,60");
        arithmetic.addProperty("study_interval_min", minInterval);
        arithmetic.addProperty("decay_factor", "0.5");
        arithmetic.addProperty("min_phi", "0.3");
        data.add("arithmetic", arithmetic);
        JsonObject base = new JsonObject();
        base.addProperty("spell_mode", spellMode);
        base.addProperty("unit_study_duration_before", "0");
        base.addProperty("coin_rule", "1");
        base.addProperty("coin_factor", "1");
        base.addProperty("study_group_no", String.valueOf(studyGroupNo));
        data.add("base_config", base);
        JsonArray list = new JsonArray();
        // Word ids count up across all groups from 1, so every id is unique. answer relies on this
        // to find a word's spelling within its group.
        int id = 1;
        for (int g = 0; g < groups.length; g++) {
            JsonObject group = new JsonObject();
            // group_no is 1-based, so groups[0] becomes group 1.
            group.addProperty("group_no", String.valueOf(g + 1));
            JsonArray words = new JsonArray();
            for (String english : groups[g]) {
                JsonObject word = new JsonObject();
                word.addProperty("word_id", String.valueOf(id++));
                word.addProperty("word", english);
                word.addProperty("word_meaning", "义");
                word.addProperty("type", "0");
                words.add(word);
            }
            group.add("words", words);
            list.add(group);
        }
        data.add("list", list);
        data.addProperty("unit_shorthand_id", "u1");
        JsonObject reply = new JsonObject();
        reply.addProperty("state", 10000);
        reply.add("data", data);
        // Gson fills HRGetUnitStudyQuestionsKt from the JSON tree, field by field.
        return new Gson().fromJson(reply, HRGetUnitStudyQuestionsKt.class);
    }

    private static String english(StudyWord word) {
        // Tolerates null, so a null from pool.next can be compared as a name.
        return word == null ? null : word.getContent().getWord().getEnglish();
    }

    private static List<String> english(List<StudyWord> words) {
        List<String> result = new ArrayList<>();
        for (StudyWord w : words) {
            result.add(english(w));
        }
        return result;
    }

    private static RecommendableElement at(long time) {
        // A lambda element whose only data is its strengthen time, which is enough for the time
        // policies.
        return () -> time;
    }

    private static List<Long> times(List<RecommendableElement> elements) {
        List<Long> result = new ArrayList<>();
        for (RecommendableElement e : elements) {
            result.add(e.getStrengthenTime());
        }
        return result;
    }
}

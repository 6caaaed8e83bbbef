/*
 * Defines the classic-mode leaderboards, one for each pairing of difficulty and bubble size, and a
 * ScoreSubmitter interface through which scores are sent. The submitter is a public static field
 * with no default here, so it stays null until assigned. MockLeaderboardService only logs each
 * submission.
 */
package com.galtara.bubbles.services;

import com.badlogic.gdx.Gdx;

public final class LeaderboardService {

    public enum LeaderboardId {

        CLASSIC_EASY_SMALL("LEADERBOARD_ID_CLASSIC_EASY_SMALL"),
        CLASSIC_EASY_MEDIUM("LEADERBOARD_ID_CLASSIC_EASY_MEDIUM"),
        CLASSIC_EASY_LARGE("LEADERBOARD_ID_CLASSIC_EASY_LARGE"),
        CLASSIC_NORMAL_SMALL("LEADERBOARD_ID_CLASSIC_NORMAL_SMALL"),
        CLASSIC_NORMAL_MEDIUM("LEADERBOARD_ID_CLASSIC_NORMAL_MEDIUM"),
        CLASSIC_NORMAL_LARGE("LEADERBOARD_ID_CLASSIC_NORMAL_LARGE"),
        CLASSIC_HARD_SMALL("LEADERBOARD_ID_CLASSIC_HARD_SMALL"),
        CLASSIC_HARD_MEDIUM("LEADERBOARD_ID_CLASSIC_HARD_MEDIUM"),
        CLASSIC_HARD_LARGE("LEADERBOARD_ID_CLASSIC_HARD_LARGE"),
        CLASSIC_EXTREME_SMALL("LEADERBOARD_ID_CLASSIC_EXTREME_SMALL"),
        CLASSIC_EXTREME_MEDIUM("LEADERBOARD_ID_CLASSIC_EXTREME_MEDIUM"),
        CLASSIC_EXTREME_LARGE("LEADERBOARD_ID_CLASSIC_EXTREME_LARGE");

        /**
         * Key string passed with each submission; the mock logs it.
         */
        public String playId;
        LeaderboardId(String playId) {
            this.playId = playId;
        }
    }

    public interface ScoreSubmitter {
        void submitScore(LeaderboardId leaderboardId,
                         long mScore);
    }

    public static ScoreSubmitter submitter;

    /**
     * Logs the score and the board's playId under the tag held in name, and submits nothing.
     */
    public static final class MockLeaderboardService implements ScoreSubmitter {
        public final String name = "LeaderboardServiceMockup";

        public MockLeaderboardService() {
        }


        @Override
        public void submitScore(LeaderboardId leaderboardId, long mScore) {
            Gdx.app.log(name, "mockup submitting score: " + mScore + " to " + leaderboardId.playId);
        }
    }
}

/*
 * Picks per-metric targets from a user's level, gender and age, then turns daily readings into
 * scores capped at 100 by comparing each reading with its target. The readings are steps, sleep
 * minutes, calories, resting heart rate and activity figures. Each metric has an int-parameter
 * method that holds the lookup tables, plus an overload that reads level, gender and age from a
 * UserProfileModel and delegates to it. The steps, sleep, calories and heart-rate scorers also
 * write their chosen goal into AppContext.getInstance().healthGoal, so calling them changes that
 * shared state. overallScore and totalScore combine the activity sub-scores, and weightedFlagScore
 * blends five metric scores using a bit flag that marks which metrics are present.
 */
package com.tortavia.clingsdk.score;

import com.tortavia.clingsdk.model.UserProfileModel;

/**
 * Class for handling health score
 */

public class HealthScoreCalculator {

    /**
     * Passed to DebugLog.trace when an instance is built.
     */
    private static final String TAG = "i";

    /**
     * Every scoring method is static, so building an instance only runs the trace call.
     */
    public HealthScoreCalculator() {
        DebugLog.trace(TAG);
    }

    /**
     * The masks 1, 2, 4, 8 and 16 each test one metric's bit in the flag read by
     * weightedFlagScore. Each mask is positive, so the AND result is never negative and > 0 means
     * the bit is set.
     */
    public static boolean hasExerciseBit(long flag) {
        return (flag & 1) > 0;
    }

    public static boolean hasStepsBit(long flag) {
        return (flag & 2) > 0;
    }

    public static boolean hasCaloriesBit(long flag) {
        return (flag & 4) > 0;
    }

    public static boolean hasHeartRateBit(long flag) {
        return (flag & 8) > 0;
    }

    public static boolean hasSleepBit(long flag) {
        return (flag & 16) > 0;
    }

    // Also stores the computed daily steps goal
    public static float stepsScore(int level, int gender, int age, float steps) {
        float score = 0;
        float goal = 0;
        // The goal depends on level (0, 1, 2, then anything else), age band (under 18, 18 to 50,
        // over 50) and gender, where 0 picks one value and any other number picks the other. Level
        // 0 scores linearly: an adult goal of 7500 with 3750 steps gives 50.
        if (level == 0) {

            if (age < 18) {
                if (gender == 0)
                    goal = 9000;
                else
                    goal = 7000;
            } else if (age <= 50) {
                goal = 7500;
            } else {
                if (gender == 0)
                    goal = 6000;
                else
                    goal = 5000;
            }

            score = steps * 100.0f / goal;


        } else if (level == 1) {

            if (age < 18) {
                if (gender == 0)
                    goal = 13000;
                else
                    goal = 11000;
            } else if (age <= 50) {
                goal = 10000;
            } else {
                if (gender == 0)
                    goal = 9000;
                else
                    goal = 8000;
            }

            // Level 1 uses a piecewise curve. Below 1000 steps the score rises from 0 toward 4,
            // from 1000 to 2499 steps it is fixed at 10, and from 2500 steps it climbs linearly to
            // 100 at the goal. With an adult goal of 10000, 6250 steps gives 3750*90/7500+10 = 55.
            if (steps < 1000) {
                score = steps * 10.0f / 2500.0f;
            } else if (steps < 2500.0f) {
                score = 10;
            } else {
                score = (steps - 2500.0f) * 90.0f / (goal - 2500.0f) + 10.0f;
            }

        } else if (level == 2) {

            if (age < 18) {
                if (gender == 0)
                    goal = 17000;
                else
                    goal = 15000;
            } else if (age <= 50) {
                if (gender == 0)
                    goal = 14000;
                else
                    goal = 12000;
            } else {
                if (gender == 0)
                    goal = 12000;
                else
                    goal = 10000;
            }


            // Level 2 moves the same shape up: the score is 10 from 2500 to 4999 steps, then
            // climbs to 100 at the goal. A gender 0 adult with goal 14000 and 9500 steps gets
            // 4500*90/9000+10 = 55.
            if (steps < 2500.0f) {
                score = steps * 10.0f / 5000.0f;
            } else if (steps < 5000.0f) {
                score = 10f;
            } else {
                score = (steps - 5000.0f) * 90.0f / (goal - 5000.0f) + 10.0f;
            }

        } else {

            if (age < 18) {
                if (gender == 0)
                    goal = 23000;
                else
                    goal = 21000;
            } else if (age <= 50) {
                if (gender == 0)
                    goal = 21000;
                else
                    goal = 20000;
            } else {
                if (gender == 0)
                    goal = 18000;
                else
                    goal = 16000;
            }


            // Levels above 2, and any level not matched earlier, use three segments. Below 5000
            // steps the score reaches at most 5, below 10000 it is steps*0.003 (15 to 30), and
            // from 10000 it rises from 30 to 100 at the goal.
            if (steps < 5000.0f) {
                score = steps * 10.0f / 10000.0f;
            } else if (steps < 10000.0f) {
                score = (float) (steps * 0.003);
            } else {
                score = (steps - 10000.0f) * 70.0f / (goal - 10000.0f) + 30.0f;
            }
        }
        if (goal < 1) {
            goal = 1;
        }
        // Only the upper bound is clamped, so steps past the goal stop at 100, while a negative
        // steps value gives a negative score.
        if (score > 100) {
            score = 100;
        }
        // Every call overwrites the stored steps goal, so the goal from the last scored profile is
        // the one kept.
        AppContext.getInstance().healthGoal.stepsgoal = (int) goal;
        return score;
    }

    /**
     * Reads uo.mHealthInfo.level, so a profile whose mHealthInfo is null throws
     * NullPointerException here.
     */
    public static float stepsScore(UserProfileModel uo, float steps) {
        return stepsScore(uo.mHealthInfo.level, uo.mGender, uo.mnAge, steps);
    }

    // Also stores the computed sleep goal
    public static float sleepScore(int level, int gender, int age, float sleepMin) {
        float score = 0;
        float goal = 0;
        float effectiveGoal = 0;
        // Sleep uses age bands under 18, 18 to 34, 35 to 50 and over 50. Each branch pairs a goal
        // in minutes with a multiplier whose product with that goal is close to 100, so sleeping
        // the goal scores about 100. For example, 0.238 * 420 = 99.96.
        if (level == 0) {
            if (age < 18) {
                effectiveGoal = 0.2083f;
                goal = 8f * 60f;
            } else if (age < 35) {
                effectiveGoal = 0.238f;
                goal = 7f * 60f;
            } else if (age <= 50) {
                effectiveGoal = 0.25f;
                goal = 400f;
            } else {
                effectiveGoal = 0.2632f;
                goal = 380f;
            }

        } else if (level == 1) {
            if (age < 18) {
                effectiveGoal = 0.2041f;
                goal = 490f;
            } else if (age < 35) {
                effectiveGoal = 0.2222f;
                goal = 7.5f * 60f;
            } else if (age <= 50) {
                effectiveGoal = 0.2326f;
                goal = 430f;
            } else {
                effectiveGoal = 0.25f;
                goal = 400f;
            }

        } else if (level == 2) {
            if (age < 18) {
                effectiveGoal = 0.1961f;
                goal = 8.5f * 60f;
            } else if (age < 35) {
                effectiveGoal = 0.2151f;
                goal = 7.75f * 60f;
            } else if (age <= 50) {
                effectiveGoal = 0.2222f;
                goal = 7.5f * 60f;
            } else {
                effectiveGoal = 0.2326f;
                goal = 430f;
            }
        } else {
            if (age < 18) {
                effectiveGoal = 0.1905f;
                goal = 8.75f * 60f;
            } else if (age < 35) {
                effectiveGoal = 0.2f;
                goal = 500f;
            } else if (age <= 50) {
                effectiveGoal = 0.2083f;
                goal = 8.0f * 60f;
            } else {
                effectiveGoal = 0.2222f;
                goal = 7.5f * 60f;
            }
        }

        if (goal < 1) {
            goal = 1;
        }
        // The cast applies before the multiply, so the goal minutes are truncated first and then
        // scaled by 60; 420 minutes stores 25200.
        AppContext.getInstance().healthGoal.sleepgoal = (int) goal * 60;

        // The score grows in proportion to minutes slept; the goal is not used here. At level 0,
        // age 20, a 210-minute night gives 0.238*210 ≈ 50.
        score = effectiveGoal * sleepMin;

        if (score > 100) {
            score = 100;
        }

        return score;
    }

    public static float sleepScore(UserProfileModel uo, float sleep) {
        return sleepScore(uo.mHealthInfo.level, uo.mGender, uo.mnAge, sleep);
    }

    // Also stores the computed calories goal
    public static float caloriesScore(int level, int gender, int age, float cals) {

        float score = 0;
        float goal = 0;

        // Calorie goals depend on level, the four age bands and, in most cases, gender. Every
        // branch sets a nonzero goal, so the division below never divides by zero. At level 0, age
        // 40, gender 0 the goal is 900, and 450 calories scores 50.
        if (level == 0) {

            if (age < 18) {
                goal = 1100;
            } else if (age < 35) {
                if (gender == 0)
                    goal = 1000.0f;
                else
                    goal = 900.0f;
            } else if (age <= 50) {
                if (gender == 0)
                    goal = 900.0f;
                else
                    goal = 800.0f;
            } else {
                if (gender == 0)
                    goal = 800.0f;
                else
                    goal = 700.0f;
            }

        } else if (level == 1) {

            if (age < 18) {
                goal = 1500;
            } else if (age < 35) {
                goal = 1400.0f;
            } else if (age <= 50) {
                goal = 1300.0f;
            } else {
                if (gender == 0)
                    goal = 1300.0f;
                else
                    goal = 1100.0f;
            }

        } else if (level == 2) {

            if (age < 18) {
                if (gender == 0)
                    goal = 2100f;
                else
                    goal = 2000f;
            } else if (age < 35) {
                if (gender == 0)
                    goal = 1800;
                else
                    goal = 1700;
            } else if (age <= 50) {
                if (gender == 0)
                    goal = 1700;
                else
                    goal = 1600;
            } else {
                if (gender == 0)
                    goal = 1500;
                else
                    goal = 1400;
            }

        } else {

            if (age < 18) {
                if (gender == 0)
                    goal = 2800f;
                else
                    goal = 2700f;
            } else if (age < 35) {
                if (gender == 0)
                    goal = 2600;
                else
                    goal = 2500;
            } else if (age <= 50) {
                if (gender == 0)
                    goal = 2400;
                else
                    goal = 2200;
            } else {
                if (gender == 0)
                    goal = 2200;
                else
                    goal = 2100;
            }
        }

        // Stored before scoring, and it overwrites the shared calories goal on every call.
        AppContext.getInstance().healthGoal.caloriesgoal = (int) goal;
        score = cals * 100.0f / goal;

        if (score > 100)
            score = 100;
        return score;
    }

    public static float caloriesScore(UserProfileModel uo, float cals) {
        return caloriesScore(uo.mHealthInfo.level, uo.mGender, uo.mnAge, cals);
    }

    // Also stores the computed resting heart rate goal
    public static float heartRateScore(int level, int gender, int age, float hr) {

        float score;
        float heartRate = 0;
        float scoreRate = 0;

        // Each case pairs a target resting heart rate with a penalty in points for each beat above
        // it.
        if (level == 0) {

            if (age < 18) {
                if (gender == 0) {
                    heartRate = 72;
                    scoreRate = 3.571f;
                } else {
                    heartRate = 77;
                    scoreRate = 4.35f;
                }
            } else if (age < 35) {
                if (gender == 0) {
                    heartRate = 73;
                    scoreRate = 3.702f;
                } else {
                    heartRate = 78;
                    scoreRate = 4.54f;
                }
            } else if (age <= 50) {
                if (gender == 0) {
                    heartRate = 75;
                    scoreRate = 4.001f;
                } else {
                    heartRate = 78;
                    scoreRate = 4.54f;
                }
            } else {
                if (gender == 0) {
                    heartRate = 76;
                    scoreRate = 4.167f;
                } else {
                    heartRate = 77;
                    scoreRate = 4.35f;
                }
            }

        } else if (level == 1) {
            if (age < 18) {
                if (gender == 0) {
                    heartRate = 64;
                    scoreRate = 2.78f;
                } else {
                    heartRate = 68;
                    scoreRate = 3.125f;
                }
            } else if (age < 35) {
                if (gender == 0) {
                    heartRate = 65;
                    scoreRate = 2.86f;
                } else {
                    heartRate = 69;
                    scoreRate = 3.23f;
                }
            } else if (age <= 50) {
                if (gender == 0) {
                    heartRate = 66;
                    scoreRate = 2.94f;
                } else {
                    heartRate = 69;
                    scoreRate = 3.23f;
                }
            } else {
                if (gender == 0) {
                    heartRate = 67;
                    scoreRate = 3.03f;
                } else {
                    heartRate = 69;
                    scoreRate = 3.23f;
                }
            }
        } else if (level == 2) {
            if (age < 18) {
                if (gender == 0) {
                    heartRate = 60;
                    scoreRate = 2.50f;
                } else {
                    heartRate = 65;
                    scoreRate = 2.86f;
                }
            } else if (age < 35) {
                if (gender == 0) {
                    heartRate = 61;
                    scoreRate = 2.56f;
                } else {
                    heartRate = 65;
                    scoreRate = 2.86f;
                }
            } else if (age <= 50) {
                if (gender == 0) {
                    heartRate = 62;
                    scoreRate = 2.63f;
                } else {
                    heartRate = 64;
                    scoreRate = 2.78f;
                }
            } else {
                if (gender == 0) {
                    heartRate = 63;
                    scoreRate = 2.70f;
                } else {
                    heartRate = 65;
                    scoreRate = 2.86f;
                }
            }

        } else {
            if (age < 18) {
                if (gender == 0) {
                    heartRate = 54;
                    scoreRate = 2.17f;
                } else {
                    heartRate = 59;
                    scoreRate = 2.44f;
                }
            } else if (age < 35) {
                if (gender == 0) {
                    heartRate = 55;
                    scoreRate = 2.22f;
                } else {
                    heartRate = 60;
                    scoreRate = 2.51f;
                }
            } else if (age <= 50) {
                if (gender == 0) {
                    heartRate = 56;
                    scoreRate = 2.27f;
                } else {
                    heartRate = 59;
                    scoreRate = 2.44f;
                }
            } else {
                if (gender == 0) {
                    heartRate = 57;
                    scoreRate = 2.33f;
                } else {
                    heartRate = 60;
                    scoreRate = 2.51f;
                }
            }
        }
        AppContext.getInstance().healthGoal.restHrGoal = (int) heartRate;

        // Readings under 35 score 0, readings at or below the target score 100, and each beat
        // above the target costs scoreRate points. Level 0, age 20, gender 0 has target 73 and
        // rate 3.702, so 80 bpm gives 100 - 7*3.702 ≈ 74.1 and 100 bpm gives about 0.05.
        if (hr < 35) {
            score = 0;
        } else if (hr <= heartRate) {
            score = 100;
        } else {
            float deta = hr - heartRate;
            score = 100 - deta * scoreRate;
        }

        // Clamped to the range 0 to 100, so very high readings bottom out at 0 instead of going
        // negative.
        if (score > 100)
            score = 100;
        else if (score < 0)
            score = 0;
        return score;
    }

    public static float heartRateScore(UserProfileModel uo, float hr) {
        return heartRateScore(uo.mHealthInfo.level, uo.mGender, uo.mnAge, hr);
    }

    public static float exerciseScore(int level, int gender, int age, float exerciseMin) {

        // Base is the amount that earns 100 at each level and is higher for users under 18. An
        // adult at level 0 with 15 minutes scores 100*15/30 = 50. Unlike the metric scorers above,
        // this writes no shared goal.
        float base = 0;
        if (level == 0) {
            if (age < 18)
                base = 40f;
            else
                base = 30f;
        } else if (level == 1) {
            if (age < 18)
                base = 75f;
            else
                base = 50f;
        } else if (level == 2) {
            if (age < 18)
                base = 100f;
            else
                base = 80f;
        } else {
            if (age < 18)
                base = 150f;
            else
                base = 120f;
        }

        float score = 100.0f * exerciseMin / base;

        if (score > 100.0f)
            score = 100.0f;

        return score;
    }

    public static float workoutScore(int level, int gender, int age, float workoutCaloMin) {

        // Same pattern with a different table. At level 2 an adult needs 40 to score 100, so 20
        // scores 50.
        float base = 0;
        if (level == 0) {
            if (age < 18)
                base = 20f;
            else
                base = 15f;
        } else if (level == 1) {
            if (age < 18)
                base = 40f;
            else
                base = 25f;

        } else if (level == 2) {
            if (age < 18)
                base = 55f;
            else
                base = 40f;
        } else {
            if (age < 18)
                base = 75f;
            else
                base = 60f;
        }

        float score = 100.0f * workoutCaloMin / base;

        if (score > 100)
            score = 100;

        return score;
    }

    public static float intensityScore(int level, int gender, int age, float activeCalMin) {
        // Same pattern again. intensityScore and durationScore use identical bases, so equal
        // inputs give equal scores.
        float activeCalPerMinBase = 0;
        if (level == 0) {
            if (age < 18)
                activeCalPerMinBase = 15f;
            else
                activeCalPerMinBase = 10f;
        } else if (level == 1) {
            if (age < 18)
                activeCalPerMinBase = 20f;
            else
                activeCalPerMinBase = 15f;
        } else if (level == 2) {
            if (age < 18)
                activeCalPerMinBase = 30f;
            else
                activeCalPerMinBase = 20f;
        } else {
            if (age < 18)
                activeCalPerMinBase = 40f;
            else
                activeCalPerMinBase = 30f;
        }

        float score = 100 * activeCalMin / activeCalPerMinBase;

        if (score > 100)
            score = 100;

        return score;
    }

    /**
     * Scores active minutes against the same base table as intensityScore; an adult at level 3
     * with 15 active minutes scores 100*15/30 = 50.
     */
    public static float durationScore(int level, int gender, int age, float activeMin) {
        float activeMinBase = 0;
        if (level == 0) {
            if (age < 18)
                activeMinBase = 15f;
            else
                activeMinBase = 10f;
        } else if (level == 1) {
            if (age < 18)
                activeMinBase = 20f;
            else
                activeMinBase = 15f;
        } else if (level == 2) {
            if (age < 18)
                activeMinBase = 30f;
            else
                activeMinBase = 20f;
        } else {
            if (age < 18)
                activeMinBase = 40f;
            else
                activeMinBase = 30f;
        }

        float score = 100 * activeMin / activeMinBase;

        if (score > 100)
            score = 100;

        return score;
    }

    public static float overallScore(int level, int gender, int age,
                                     float exercise,
                                     float workout,
                                     float intensity,
                                     float duration
    ) {

        // Each sub-score is capped at 100, so the weighted blend below is at most 80. Levels above
        // 2 take the last branch.
        float exerciseScore = exerciseScore(level, gender, age, exercise);
        float workoutScore = workoutScore(level, gender, age, workout);
        float intensityScore = intensityScore(level, gender, age, intensity);
        float durationScore = durationScore(level, gender, age, duration);

        // weights sum to 0.8; the heart rate score adds the remaining 0.2 in totalScore
        if (level == 0)
            return (float) (exerciseScore * 0.5 + workoutScore * 0.1 + intensityScore * 0.1 + durationScore * 0.1);
        else if (level == 1)
            return (float) (exerciseScore * 0.4 + workoutScore * 0.2 + intensityScore * 0.1 + durationScore * 0.1);
        else if (level == 2)
            return (float) (exerciseScore * 0.2 + workoutScore * 0.3 + intensityScore * 0.2 + durationScore * 0.1);
        else
            return (float) (exerciseScore * 0.1 + workoutScore * 0.2 + intensityScore * 0.3 + durationScore * 0.2);

    }

    public static float overallScore(UserProfileModel uo,
                                     float exerciseMin,
                                     float workoutCalMin,
                                     float activeCalMin,
                                     float activeDurationMin
    ) {
        return overallScore(uo.mHealthInfo.level, uo.mGender, uo.mnAge, exerciseMin, workoutCalMin, activeCalMin, activeDurationMin);
    }


    public static float totalScore(int level, int gender, int age,
                                   float hr,
                                   float exerciseMin,
                                   float workoutCalMin,
                                   float activeCalMin,
                                   float activeDurationMin
    ) {
        // Heart rate adds at most 20 and the activity blend at most 80, so the sum tops out at 100
        // and the clamp below only catches float rounding. A heart-rate score of 50 and an overall
        // score of 60 give 10 + 60 = 70.
        float hrscore = heartRateScore(level, gender, age, hr);
        float overallscore = overallScore(level, gender, age, exerciseMin, workoutCalMin, activeCalMin, activeDurationMin);
        float score = (float) (hrscore * 0.2 + overallscore);   //wighted 0.2
        if (score > 100)
            score = 100;

        return score;
    }

    public static float totalScore(UserProfileModel uo,
                                   float hr,
                                   float exerciseMin,
                                   float workoutCalMin,
                                   float activeCalMin,
                                   float activeDurationMin
    ) {
        return totalScore(uo.mHealthInfo.level, uo.mGender, uo.mnAge, hr, exerciseMin, workoutCalMin, activeCalMin, activeDurationMin);
    }

    // Weights of the items whose bit is missing are spread over the items that are present
    public static float weightedFlagScore(int level, long flag, float _hr, float _sleep, float _cal, float _step, float _exeMin) {

        // data holds 1 for each metric whose bit is in flag and 0 otherwise, in the order
        // exercise, calories, steps, heart rate, sleep. This order differs from the parameter
        // order, so keep the indices aligned when editing.
        float[] data = new float[5];
        float[] weight = new float[5];

        data[0] = (hasExerciseBit(flag)) ? 1.0f : 0.0f;   //exe
        data[1] = (hasCaloriesBit(flag)) ? 1.0f : 0.0f;   //cal
        data[2] = (hasStepsBit(flag)) ? 1.0f : 0.0f;      //steps
        data[3] = (hasHeartRateBit(flag)) ? 1.0f : 0.0f;  //hr
        data[4] = (hasSleepBit(flag)) ? 1.0f : 0.0f;      //sleep

        // Levels map differently here than in the other methods: levels 1, 2 and 3 have their own
        // tables, and level 0 or any other value takes the else branch. Each table's five weights
        // sum to 1.0.
        if (level == 1) {
            weight[0] = 0.2f;    //exe
            weight[1] = 0.2f;    //cal
            weight[2] = 0.2f;    //steps
            weight[3] = 0.2f;    //hr
            weight[4] = 0.2f;    //sleep
        } else if (level == 2) {
            weight[0] = 0.25f;   //exe
            weight[1] = 0.15f;   //cal
            weight[2] = 0.2f;    //steps
            weight[3] = 0.25f;   //hr
            weight[4] = 0.15f;   //sleep
        } else if (level == 3) {
            weight[0] = 0.2f;    //exe
            weight[1] = 0.1f;    //cal
            weight[2] = 0.3f;    //steps
            weight[3] = 0.3f;    //hr
            weight[4] = 0.1f;    //sleep

        } else {
            weight[0] = 0.2f;    //exe
            weight[1] = 0.3f;    //cal
            weight[2] = 0.15f;   //steps
            weight[3] = 0.15f;   //hr
            weight[4] = 0.2f;    //sleep
        }

        // Counts the metrics present, from 0 to 5.
        float sum = 0.0f;
        for (int inx = 0; inx < data.length; ++inx) {
            sum += data[inx];
        }

        float adjustW[] = new float[5];
        // Each present metric keeps its own weight and gains an equal share of every missing
        // metric's weight; missing metrics stay at 0. At level 1 with the sleep bit clear (flag
        // 15), sum is 4 and each present metric gets 0.2 + 0.2/4 = 0.25, which still totals 1.0.
        for (int outer = 0; outer < adjustW.length; ++outer) {
            adjustW[outer] = 0;
            if (data[outer] > 0) {
                adjustW[outer] = weight[outer];
                for (int inner = 0; inner < weight.length; ++inner) {
                    if (inner == outer)
                        continue;

                    // The denominator never reaches zero. When inner is missing it equals sum,
                    // which is at least 1 because outer is present. When inner is present the
                    // numerator is 0 and the denominator is sum - 1, which is at least 1.
                    adjustW[outer] += (weight[inner] * (1 - data[inner])) / (1 + sum - data[outer] - data[inner]);
                }
            }
        }

        // The inputs are multiplied directly by the adjusted weights, so the result stays on the
        // inputs' own scale. If flag has none of the five bits set, every weight is 0 and the
        // result is 0.
        float score = _exeMin * adjustW[0] +    //exe
                _cal * adjustW[1] +      //cal
                _step * adjustW[2] +     //steps
                _hr * adjustW[3] +       //hr
                _sleep * adjustW[4];     //sleep

        //if all data set, the score should be 100

        if (score > 99.999f)
            score = 100f;

        // Any result above 99.999, including one past 100, comes back as exactly 100; lower values
        // are returned unrounded.
        return score;
    }

    public static float weightedFlagScore(UserProfileModel uo, float _hr, float _sleep, float _cal, float _step, float _exeMin) {
        // The profile's mlHealthIndexBits is the flag that marks which metrics are present.
        return weightedFlagScore(uo.mHealthInfo.level, uo.mlHealthIndexBits, _hr, _sleep, _cal, _step, _exeMin);
    }

}

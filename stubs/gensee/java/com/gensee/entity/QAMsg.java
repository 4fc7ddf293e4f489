// Stand-in for the Gensee SDK (no registry serves it): a question of a replay (never filled here).
package com.gensee.entity;

public class QAMsg {
}

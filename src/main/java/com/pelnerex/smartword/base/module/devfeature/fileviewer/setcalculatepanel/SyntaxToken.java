/*
 * Defines a node for evaluating a token expression: a three-state Value, an Operator kind, and a
 * node holding an optional filter, a negation flag, a parent and children. The constructor creates
 * an empty node with value and operator set to NULL.
 */
package com.pelnerex.smartword.base.module.devfeature.fileviewer.setcalculatepanel;

import com.pelnerex.smartword.base.module.devfeature.fileviewer.LogFilter;

import java.util.ArrayList;

public class SyntaxToken{
    public enum Value{
        NULL,
        FALSE,
        TRUE;

        /**
         * Only TRUE maps to true; NULL and FALSE both give false.
         */
        public boolean trans(){
            return this == Value.TRUE;
        }

        /**
         * Ignores the receiver and maps the boolean to TRUE or FALSE.
         */
        public Value trans(boolean bool){
            return bool?Value.TRUE: Value.FALSE;
        }

        /**
         * Swaps TRUE and FALSE, and NULL stays NULL.
         */
        public Value non(){
            switch (this){
                case NULL:
                    return Value.NULL;
                case FALSE:
                    return Value.TRUE;
                case TRUE:
                    return Value.FALSE;
            }
            return Value.NULL;
        }

        public Value and(Value another){
            // NULL on either side gives NULL. Otherwise and combines with logical OR, so TRUE and
            // FALSE gives TRUE.
            if(this == Value.NULL || another == Value.NULL){
                return Value.NULL;
            }else{
                return trans(this.trans() || another.trans());
            }
        }

        public Value in(Value another){
            // Follows the same NULL rule. Otherwise in combines with logical AND, so TRUE in FALSE
            // gives FALSE.
            if(this == Value.NULL || another == Value.NULL){
                return Value.NULL;
            }else{
                return trans(this.trans() && another.trans());
            }
        }
    }

    public enum Operator{
        NULL,
        IN,
        AND
    }

    //是否是逆命题
    private boolean isReverse;
    //结果值
    private Value value;
    private SyntaxToken parent;
    //标签
    private LogFilter logFilter;
    //操作符
    private Operator operator;
    //子节点
    private ArrayList<SyntaxToken> children;

    public SyntaxToken() {
        this.isReverse = false;
        this.value = Value.NULL;
        this.parent = null;
        this.logFilter = null;
        this.operator = Operator.NULL;
        this.children = new ArrayList<>();
    }

}

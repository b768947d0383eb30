/*
 * Shows how field names resolve through two levels of inner classes, where each level shadows s
 * and adds its own private and public fields.
 */
package com.pelnerex.smartword.activity.lab;

public class Outer {
    private String s = "os";
    private String os = "os";
    public String pos = "pos";

    class FirstInner {
        private String s = "fs";
        private String fs = "fs";
        public String pfs = "pfs";

        class SecondInner{
            private String s = "ss";
            private String ss = "ss";
            public String pss = "pss";

            void test(){
                System.out.println(os);
                System.out.println(fs);
                System.out.println(ss);
                System.out.println(pos);
                System.out.println(pfs);
                System.out.println(pss);
                // Plain s and this.s both print the innermost "ss"; the qualified forms reach "fs"
                // and "os".
                System.out.println(s);
                System.out.println(this.s);
                System.out.println(FirstInner.this.s);
                System.out.println(Outer.this.s);
            }
        }
    }


    void test(){
        // A SecondInner needs a FirstInner, which needs this Outer. The outer class may read
        // SecondInner's private field.
        Outer.FirstInner.SecondInner secondInner = new FirstInner().new SecondInner();
        System.out.println(secondInner.ss);
        System.out.println(secondInner.pss);
    }
}

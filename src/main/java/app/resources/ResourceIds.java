/*
 * Holds numeric lookup data as public static fields of one class with no methods, so callers read
 * every value directly by field name and the class has no behaviour of its own. The int fields are
 * compile-time constants between 0 and 73, and many names share a value, so a value alone does not
 * tell which field it came from. The int arrays are built once, when the class is first
 * initialized, and the same array objects are then given to every reader. No field is ever
 * reassigned, and no result depends on the order in which fields are read.
 */
package app.resources;

/**
 * The class is abstract and declares no constructor or instance members, so `new ResourceIds()`
 * does not compile and its fields are reached only through the class name. Each int field below is
 * a static final primitive with a constant initializer, so javac copies its value into every class
 * that reads it. Changing a number here therefore reaches other classes only after they are
 * recompiled as well. Reading one of these ints does not trigger this class's initialization,
 * while reading any array field does.
 */
public abstract class ResourceIds {
    /**
     * RESOURCE_1 to RESOURCE_9 run from 18 to 26 in steps of one; for example RESOURCE_4 is 21.
     * These values come back later (RESOURCE_28 to RESOURCE_31 are also 18 to 21). In a switch
     * statement, two case labels that name constants with equal values, such as RESOURCE_1 and
     * RESOURCE_28, are a compile-time error in Java.
     */
    public static final int RESOURCE_1 = 18;
    public static final int RESOURCE_2 = 19;
    public static final int RESOURCE_3 = 20;
    public static final int RESOURCE_4 = 21;
    public static final int RESOURCE_5 = 22;
    public static final int RESOURCE_6 = 23;
    public static final int RESOURCE_7 = 24;
    public static final int RESOURCE_8 = 25;
    public static final int RESOURCE_9 = 26;
    /**
     * From RESOURCE_10 the count restarts at 0 and climbs by one through RESOURCE_31 at 21, so
     * within this run RESOURCE_20 is 10.
     */
    public static final int RESOURCE_10 = 0;
    public static final int RESOURCE_11 = 1;
    public static final int RESOURCE_12 = 2;
    public static final int RESOURCE_13 = 3;
    public static final int RESOURCE_14 = 4;
    public static final int RESOURCE_15 = 5;
    public static final int RESOURCE_16 = 6;
    public static final int RESOURCE_17 = 7;
    public static final int RESOURCE_18 = 8;
    public static final int RESOURCE_19 = 9;
    public static final int RESOURCE_20 = 10;
    public static final int RESOURCE_21 = 11;
    public static final int RESOURCE_22 = 12;
    public static final int RESOURCE_23 = 13;
    public static final int RESOURCE_24 = 14;
    public static final int RESOURCE_25 = 15;
    public static final int RESOURCE_26 = 16;
    public static final int RESOURCE_27 = 17;
    public static final int RESOURCE_28 = 18;
    public static final int RESOURCE_29 = 19;
    public static final int RESOURCE_30 = 20;
    public static final int RESOURCE_31 = 21;
    /**
     * RESOURCE_32 is 23 although RESOURCE_31 is 21, so no value here can be worked out from the
     * number in a name by arithmetic; each value has to be read from its own declaration.
     */
    public static final int RESOURCE_32 = 23;
    /**
     * RESOURCE_33 and RESOURCE_34 both hold 0, and RESOURCE_34 begins a new run from 0 to 31 that
     * ends at RESOURCE_65. Equal values like these make any lookup from a value back to a single
     * name ambiguous.
     */
    public static final int RESOURCE_33 = 0;
    public static final int RESOURCE_34 = 0;
    public static final int RESOURCE_35 = 1;
    public static final int RESOURCE_36 = 2;
    public static final int RESOURCE_37 = 3;
    public static final int RESOURCE_38 = 4;
    public static final int RESOURCE_39 = 5;
    public static final int RESOURCE_40 = 6;
    public static final int RESOURCE_41 = 7;
    public static final int RESOURCE_42 = 8;
    public static final int RESOURCE_43 = 9;
    public static final int RESOURCE_44 = 10;
    public static final int RESOURCE_45 = 11;
    public static final int RESOURCE_46 = 12;
    public static final int RESOURCE_47 = 13;
    public static final int RESOURCE_48 = 14;
    public static final int RESOURCE_49 = 15;
    public static final int RESOURCE_50 = 16;
    public static final int RESOURCE_51 = 17;
    public static final int RESOURCE_52 = 18;
    public static final int RESOURCE_53 = 19;
    public static final int RESOURCE_54 = 20;
    public static final int RESOURCE_55 = 21;
    public static final int RESOURCE_56 = 22;
    public static final int RESOURCE_57 = 23;
    public static final int RESOURCE_58 = 24;
    public static final int RESOURCE_59 = 25;
    public static final int RESOURCE_60 = 26;
    public static final int RESOURCE_61 = 27;
    public static final int RESOURCE_62 = 28;
    public static final int RESOURCE_63 = 29;
    public static final int RESOURCE_64 = 30;
    public static final int RESOURCE_65 = 31;
    /**
     * RESOURCE_66 holds 0 between RESOURCE_65 at 31 and RESOURCE_67 at 32, so here the values do
     * not rise in declaration order. Code that expects the values to grow as the names do would
     * get this spot wrong.
     */
    public static final int RESOURCE_66 = 0;
    public static final int RESOURCE_67 = 32;
    public static final int RESOURCE_68 = 33;
    public static final int RESOURCE_69 = 34;
    public static final int RESOURCE_70 = 35;
    public static final int RESOURCE_71 = 36;
    public static final int RESOURCE_72 = 37;
    /**
     * RESOURCE_73 is 39 while RESOURCE_72 is 37, so no field in this run holds 38; the run ends
     * with RESOURCE_75 at 41.
     */
    public static final int RESOURCE_73 = 39;
    public static final int RESOURCE_74 = 40;
    public static final int RESOURCE_75 = 41;
    /**
     * From here the fields form short runs that each start again at 0, such as RESOURCE_76 to
     * RESOURCE_77 (0, 1) and RESOURCE_78 to RESOURCE_80 (0, 1, 2), so the same small numbers
     * appear under many names.
     */
    public static final int RESOURCE_76 = 0;
    public static final int RESOURCE_77 = 1;
    public static final int RESOURCE_78 = 0;
    public static final int RESOURCE_79 = 1;
    public static final int RESOURCE_80 = 2;
    public static final int RESOURCE_81 = 0;
    public static final int RESOURCE_82 = 1;
    public static final int RESOURCE_83 = 0;
    public static final int RESOURCE_84 = 0;
    public static final int RESOURCE_85 = 1;
    public static final int RESOURCE_86 = 2;
    /**
     * RESOURCE_87 repeats the 2 of RESOURCE_86 and does not continue the count; RESOURCE_88 then
     * restarts at 0.
     */
    public static final int RESOURCE_87 = 2;
    public static final int RESOURCE_88 = 0;
    public static final int RESOURCE_89 = 1;
    public static final int RESOURCE_90 = 2;
    public static final int RESOURCE_91 = 3;
    public static final int RESOURCE_92 = 4;
    public static final int RESOURCE_93 = 5;
    public static final int RESOURCE_94 = 6;
    public static final int RESOURCE_95 = 0;
    public static final int RESOURCE_96 = 1;
    public static final int RESOURCE_97 = 2;
    /**
     * RESOURCE_98 is 4 and comes before RESOURCE_99 at 3, and RESOURCE_100 is 4 again.
     * RESOURCE_100 through RESOURCE_112 then climb from 4 to 16.
     */
    public static final int RESOURCE_98 = 4;
    public static final int RESOURCE_99 = 3;
    public static final int RESOURCE_100 = 4;
    public static final int RESOURCE_101 = 5;
    public static final int RESOURCE_102 = 6;
    public static final int RESOURCE_103 = 7;
    public static final int RESOURCE_104 = 8;
    public static final int RESOURCE_105 = 9;
    public static final int RESOURCE_106 = 10;
    public static final int RESOURCE_107 = 11;
    public static final int RESOURCE_108 = 12;
    public static final int RESOURCE_109 = 13;
    public static final int RESOURCE_110 = 14;
    public static final int RESOURCE_111 = 15;
    public static final int RESOURCE_112 = 16;
    /**
     * RESOURCE_113 is 19 right after RESOURCE_112 at 16, so 17 and 18 do not appear in this run.
     */
    public static final int RESOURCE_113 = 19;
    public static final int RESOURCE_114 = 20;
    public static final int RESOURCE_115 = 21;
    public static final int RESOURCE_116 = 0;
    public static final int RESOURCE_117 = 1;
    public static final int RESOURCE_118 = 2;
    public static final int RESOURCE_119 = 3;
    /**
     * RESOURCE_120 restarts at 1, not 0, and RESOURCE_122 and RESOURCE_123 both hold 3.
     */
    public static final int RESOURCE_120 = 1;
    public static final int RESOURCE_121 = 2;
    public static final int RESOURCE_122 = 3;
    public static final int RESOURCE_123 = 3;
    public static final int RESOURCE_124 = 4;
    public static final int RESOURCE_125 = 5;
    /**
     * RESOURCE_126 is 7 after RESOURCE_125 at 5, so 6 does not appear here; the run continues up
     * to RESOURCE_129 at 10.
     */
    public static final int RESOURCE_126 = 7;
    public static final int RESOURCE_127 = 8;
    public static final int RESOURCE_128 = 9;
    public static final int RESOURCE_129 = 10;
    public static final int RESOURCE_130 = 0;
    public static final int RESOURCE_131 = 1;
    public static final int RESOURCE_132 = 2;
    public static final int RESOURCE_133 = 3;
    public static final int RESOURCE_134 = 4;
    public static final int RESOURCE_135 = 5;
    public static final int RESOURCE_136 = 6;
    public static final int RESOURCE_137 = 7;
    public static final int RESOURCE_138 = 8;
    public static final int RESOURCE_139 = 9;
    public static final int RESOURCE_140 = 0;
    public static final int RESOURCE_141 = 1;
    public static final int RESOURCE_142 = 2;
    public static final int RESOURCE_143 = 3;
    public static final int RESOURCE_144 = 4;
    /**
     * RESOURCE_145 and RESOURCE_146 both hold 6, and no field in this run holds 5, since
     * RESOURCE_144 is 4.
     */
    public static final int RESOURCE_145 = 6;
    public static final int RESOURCE_146 = 6;
    public static final int RESOURCE_147 = 7;
    public static final int RESOURCE_148 = 8;
    public static final int RESOURCE_149 = 9;
    public static final int RESOURCE_150 = 10;
    public static final int RESOURCE_151 = 0;
    public static final int RESOURCE_152 = 1;
    public static final int RESOURCE_153 = 0;
    public static final int RESOURCE_154 = 1;
    public static final int RESOURCE_155 = 0;
    public static final int RESOURCE_156 = 1;
    public static final int RESOURCE_157 = 2;
    public static final int RESOURCE_158 = 0;
    public static final int RESOURCE_159 = 1;
    public static final int RESOURCE_160 = 2;
    public static final int RESOURCE_161 = 0;
    /**
     * RESOURCE_162 is 5, between RESOURCE_161 at 0 and RESOURCE_163 at 1.
     */
    public static final int RESOURCE_162 = 5;
    public static final int RESOURCE_163 = 1;
    public static final int RESOURCE_164 = 2;
    public static final int RESOURCE_165 = 3;
    public static final int RESOURCE_166 = 4;
    public static final int RESOURCE_167 = 1;
    public static final int RESOURCE_168 = 2;
    public static final int RESOURCE_169 = 3;
    public static final int RESOURCE_170 = 4;
    public static final int RESOURCE_171 = 5;
    public static final int RESOURCE_172 = 6;
    public static final int RESOURCE_173 = 7;
    public static final int RESOURCE_174 = 8;
    /**
     * RESOURCE_174 and RESOURCE_175 both hold 8. The count then goes on from 9 at RESOURCE_176 to
     * 22 at RESOURCE_189.
     */
    public static final int RESOURCE_175 = 8;
    public static final int RESOURCE_176 = 9;
    public static final int RESOURCE_177 = 10;
    public static final int RESOURCE_178 = 11;
    public static final int RESOURCE_179 = 12;
    public static final int RESOURCE_180 = 13;
    public static final int RESOURCE_181 = 14;
    public static final int RESOURCE_182 = 15;
    public static final int RESOURCE_183 = 16;
    public static final int RESOURCE_184 = 17;
    public static final int RESOURCE_185 = 18;
    public static final int RESOURCE_186 = 19;
    public static final int RESOURCE_187 = 20;
    public static final int RESOURCE_188 = 21;
    public static final int RESOURCE_189 = 22;
    /**
     * RESOURCE_190 is 0 inside a rising run; RESOURCE_191 picks up at 23, right after the 22 of
     * RESOURCE_189.
     */
    public static final int RESOURCE_190 = 0;
    public static final int RESOURCE_191 = 23;
    public static final int RESOURCE_192 = 24;
    public static final int RESOURCE_193 = 25;
    public static final int RESOURCE_194 = 26;
    public static final int RESOURCE_195 = 27;
    public static final int RESOURCE_196 = 28;
    /**
     * RESOURCE_197 is 31 after RESOURCE_196 at 28, so 29 and 30 do not appear in this run, which
     * ends with RESOURCE_201 at 35.
     */
    public static final int RESOURCE_197 = 31;
    public static final int RESOURCE_198 = 32;
    public static final int RESOURCE_199 = 33;
    public static final int RESOURCE_200 = 34;
    public static final int RESOURCE_201 = 35;
    /**
     * RESOURCE_202 is 7 and does not follow from the run before it. RESOURCE_203 through
     * RESOURCE_205 then all hold 0.
     */
    public static final int RESOURCE_202 = 7;
    public static final int RESOURCE_203 = 0;
    public static final int RESOURCE_204 = 0;
    public static final int RESOURCE_205 = 0;
    public static final int RESOURCE_206 = 1;
    public static final int RESOURCE_207 = 0;
    public static final int RESOURCE_208 = 0;
    public static final int RESOURCE_209 = 1;
    public static final int RESOURCE_210 = 2;
    public static final int RESOURCE_211 = 3;
    public static final int RESOURCE_212 = 4;
    public static final int RESOURCE_213 = 5;
    public static final int RESOURCE_214 = 6;
    /**
     * RESOURCE_215 is 9, between RESOURCE_214 at 6 and RESOURCE_216 at 7. RESOURCE_218 is also 9,
     * so these two names share a value.
     */
    public static final int RESOURCE_215 = 9;
    public static final int RESOURCE_216 = 7;
    public static final int RESOURCE_217 = 8;
    public static final int RESOURCE_218 = 9;
    public static final int RESOURCE_219 = 0;
    public static final int RESOURCE_220 = 1;
    public static final int RESOURCE_221 = 2;
    public static final int RESOURCE_222 = 3;
    public static final int RESOURCE_223 = 4;
    public static final int RESOURCE_224 = 5;
    public static final int RESOURCE_225 = 6;
    /**
     * RESOURCE_219 to RESOURCE_225 run from 0 to 6. The next three fields are 9, 2 and 10, out of
     * order, and RESOURCE_229 then restarts at 2.
     */
    public static final int RESOURCE_226 = 9;
    public static final int RESOURCE_227 = 2;
    public static final int RESOURCE_228 = 10;
    public static final int RESOURCE_229 = 2;
    public static final int RESOURCE_230 = 3;
    public static final int RESOURCE_231 = 4;
    public static final int RESOURCE_232 = 5;
    public static final int RESOURCE_233 = 6;
    public static final int RESOURCE_234 = 0;
    public static final int RESOURCE_235 = 1;
    public static final int RESOURCE_236 = 2;
    /**
     * RESOURCE_237 is 11, inside a run that otherwise goes 0, 1, 2 and then 3 to 9.
     */
    public static final int RESOURCE_237 = 11;
    public static final int RESOURCE_238 = 3;
    public static final int RESOURCE_239 = 4;
    public static final int RESOURCE_240 = 5;
    public static final int RESOURCE_241 = 6;
    public static final int RESOURCE_242 = 7;
    public static final int RESOURCE_243 = 8;
    public static final int RESOURCE_244 = 9;
    public static final int RESOURCE_245 = 3;
    public static final int RESOURCE_246 = 0;
    public static final int RESOURCE_247 = 1;
    public static final int RESOURCE_248 = 2;
    public static final int RESOURCE_249 = 3;
    public static final int RESOURCE_250 = 4;
    public static final int RESOURCE_251 = 5;
    public static final int RESOURCE_252 = 6;
    public static final int RESOURCE_253 = 7;
    public static final int RESOURCE_254 = 8;
    /**
     * RESOURCE_255 is 1, between 8 and 9; RESOURCE_256 through RESOURCE_265 go on from 9 to 18.
     */
    public static final int RESOURCE_255 = 1;
    public static final int RESOURCE_256 = 9;
    public static final int RESOURCE_257 = 10;
    public static final int RESOURCE_258 = 11;
    public static final int RESOURCE_259 = 12;
    public static final int RESOURCE_260 = 13;
    public static final int RESOURCE_261 = 14;
    public static final int RESOURCE_262 = 15;
    public static final int RESOURCE_263 = 16;
    public static final int RESOURCE_264 = 17;
    public static final int RESOURCE_265 = 18;
    /**
     * RESOURCE_266 is 4, between 18 and 19; the run picks up at 19 and ends with RESOURCE_274 at
     * 26.
     */
    public static final int RESOURCE_266 = 4;
    public static final int RESOURCE_267 = 19;
    public static final int RESOURCE_268 = 20;
    public static final int RESOURCE_269 = 21;
    public static final int RESOURCE_270 = 22;
    public static final int RESOURCE_271 = 23;
    public static final int RESOURCE_272 = 24;
    public static final int RESOURCE_273 = 25;
    public static final int RESOURCE_274 = 26;
    public static final int RESOURCE_275 = 0;
    public static final int RESOURCE_276 = 1;
    public static final int RESOURCE_277 = 2;
    public static final int RESOURCE_278 = 3;
    public static final int RESOURCE_279 = 4;
    public static final int RESOURCE_280 = 5;
    /**
     * RESOURCE_281 is 16, between RESOURCE_280 at 5 and RESOURCE_282 at 6. After RESOURCE_286 at
     * 10 the run jumps to 12 and then 14.
     */
    public static final int RESOURCE_281 = 16;
    public static final int RESOURCE_282 = 6;
    public static final int RESOURCE_283 = 7;
    public static final int RESOURCE_284 = 8;
    public static final int RESOURCE_285 = 9;
    public static final int RESOURCE_286 = 10;
    public static final int RESOURCE_287 = 12;
    public static final int RESOURCE_288 = 14;
    public static final int RESOURCE_289 = 0;
    public static final int RESOURCE_290 = 5;
    /**
     * RESOURCE_291 starts the longest run, counting up from 0. Four values inside it fall out of
     * sequence: RESOURCE_314 at 6, RESOURCE_339 at 7, RESOURCE_358 at 12 and RESOURCE_365 at 8.
     * The other fields climb to 73 at RESOURCE_366, which is the largest value of any int field
     * here.
     */
    public static final int RESOURCE_291 = 0;
    public static final int RESOURCE_292 = 1;
    public static final int RESOURCE_293 = 2;
    public static final int RESOURCE_294 = 3;
    public static final int RESOURCE_295 = 4;
    public static final int RESOURCE_296 = 5;
    public static final int RESOURCE_297 = 6;
    public static final int RESOURCE_298 = 7;
    public static final int RESOURCE_299 = 8;
    public static final int RESOURCE_300 = 9;
    public static final int RESOURCE_301 = 10;
    public static final int RESOURCE_302 = 11;
    public static final int RESOURCE_303 = 12;
    public static final int RESOURCE_304 = 13;
    public static final int RESOURCE_305 = 14;
    public static final int RESOURCE_306 = 15;
    public static final int RESOURCE_307 = 16;
    public static final int RESOURCE_308 = 17;
    public static final int RESOURCE_309 = 18;
    public static final int RESOURCE_310 = 19;
    public static final int RESOURCE_311 = 20;
    public static final int RESOURCE_312 = 21;
    public static final int RESOURCE_313 = 22;
    public static final int RESOURCE_314 = 6;
    public static final int RESOURCE_315 = 23;
    public static final int RESOURCE_316 = 24;
    public static final int RESOURCE_317 = 25;
    public static final int RESOURCE_318 = 26;
    public static final int RESOURCE_319 = 27;
    public static final int RESOURCE_320 = 28;
    public static final int RESOURCE_321 = 29;
    public static final int RESOURCE_322 = 30;
    public static final int RESOURCE_323 = 31;
    public static final int RESOURCE_324 = 32;
    public static final int RESOURCE_325 = 33;
    public static final int RESOURCE_326 = 34;
    public static final int RESOURCE_327 = 35;
    public static final int RESOURCE_328 = 36;
    public static final int RESOURCE_329 = 37;
    public static final int RESOURCE_330 = 38;
    public static final int RESOURCE_331 = 39;
    public static final int RESOURCE_332 = 40;
    public static final int RESOURCE_333 = 41;
    public static final int RESOURCE_334 = 42;
    public static final int RESOURCE_335 = 43;
    public static final int RESOURCE_336 = 44;
    public static final int RESOURCE_337 = 45;
    public static final int RESOURCE_338 = 46;
    public static final int RESOURCE_339 = 7;
    public static final int RESOURCE_340 = 47;
    public static final int RESOURCE_341 = 48;
    public static final int RESOURCE_342 = 49;
    public static final int RESOURCE_343 = 50;
    public static final int RESOURCE_344 = 51;
    public static final int RESOURCE_345 = 52;
    public static final int RESOURCE_346 = 53;
    public static final int RESOURCE_347 = 54;
    public static final int RESOURCE_348 = 55;
    public static final int RESOURCE_349 = 56;
    public static final int RESOURCE_350 = 57;
    public static final int RESOURCE_351 = 58;
    public static final int RESOURCE_352 = 59;
    public static final int RESOURCE_353 = 60;
    public static final int RESOURCE_354 = 61;
    /**
     * RESOURCE_355 is 64 right after RESOURCE_354 at 61, so 62 and 63 do not appear in this run.
     */
    public static final int RESOURCE_355 = 64;
    public static final int RESOURCE_356 = 65;
    public static final int RESOURCE_357 = 66;
    public static final int RESOURCE_358 = 12;
    public static final int RESOURCE_359 = 67;
    public static final int RESOURCE_360 = 68;
    public static final int RESOURCE_361 = 69;
    public static final int RESOURCE_362 = 70;
    public static final int RESOURCE_363 = 71;
    public static final int RESOURCE_364 = 72;
    public static final int RESOURCE_365 = 8;
    public static final int RESOURCE_366 = 73;
    /**
     * The last fields interleave two sequences. RESOURCE_367 to RESOURCE_369 give 0, 1, 2, then
     * come 10, 13, 14, 15 and 17, while RESOURCE_373, RESOURCE_375 and RESOURCE_377 give 0, 1, 2
     * again.
     */
    public static final int RESOURCE_367 = 0;
    public static final int RESOURCE_368 = 1;
    public static final int RESOURCE_369 = 2;
    public static final int RESOURCE_370 = 10;
    public static final int RESOURCE_371 = 13;
    public static final int RESOURCE_372 = 14;
    public static final int RESOURCE_373 = 0;
    public static final int RESOURCE_374 = 15;
    public static final int RESOURCE_375 = 1;
    public static final int RESOURCE_376 = 17;
    public static final int RESOURCE_377 = 2;

    /**
     * Each array field is static final, which ties the field to one array object but leaves its
     * elements writable, and all readers share that one object. The values fall in two widely
     * separated bands: numbers near 16.8 million and numbers above 2.13 billion. RESOURCE_ARRAY_1
     * has 29 elements, valid indexes 0 to 28, all from the upper band and in ascending order, so
     * Arrays.binarySearch works on it as it stands.
     */
    public static final int[] RESOURCE_ARRAY_1 = {2130903114, 2130903121, 2130903122, 2130903360, 2130903361, 2130903362, 2130903363, 2130903364,
            2130903365, 2130903406, 2130903425, 2130903426, 2130903458, 2130903577, 2130903585, 2130903591,
            2130903592, 2130903596, 2130903615, 2130903637, 2130903762, 2130903905, 2130903955, 2130903962,
            2130903963, 2130904082, 2130904086, 2130904220, 2130904234};
    /**
     * RESOURCE_ARRAY_2 and RESOURCE_ARRAY_3 each hold one element, so 0 is their only valid index.
     * The value in RESOURCE_ARRAY_2 is also the first element of RESOURCE_ARRAY_44,
     * RESOURCE_ARRAY_69 and RESOURCE_ARRAY_102. The value in RESOURCE_ARRAY_3 is the first element
     * of RESOURCE_ARRAY_27.
     */
    public static final int[] RESOURCE_ARRAY_2 = {16842931};
    public static final int[] RESOURCE_ARRAY_3 = {16843071};
    /**
     * The array is empty: its length is 0, a loop over it runs no iterations, and reading index 0
     * throws ArrayIndexOutOfBoundsException. It is a different object from the empty
     * RESOURCE_ARRAY_14, so comparing the two with == gives false while Arrays.equals gives true.
     */
    public static final int[] RESOURCE_ARRAY_4 = new int[0];
    /**
     * Five of the six values in RESOURCE_ARRAY_5 also appear in RESOURCE_ARRAY_1; only 2130903275
     * is not in that array.
     */
    public static final int[] RESOURCE_ARRAY_5 = {2130903114, 2130903121, 2130903275, 2130903577, 2130904086, 2130904234};
    public static final int[] RESOURCE_ARRAY_6 = {2130903485, 2130903621};
    /**
     * RESOURCE_ARRAY_7 uses both bands, one lower-band value followed by seven upper-band values.
     * Where the two bands meet in these arrays, the lower-band values come first.
     */
    public static final int[] RESOURCE_ARRAY_7 = {16842994, 2130903189, 2130903192, 2130903751, 2130903752, 2130903901, 2130904026, 2130904034};
    /**
     * RESOURCE_ARRAY_8 holds the same six values in the same order as RESOURCE_ARRAY_124, but the
     * two are separate literals and objects. An edit to one declaration, or a write to one array's
     * elements, leaves the other unchanged.
     */
    public static final int[] RESOURCE_ARRAY_8 = {16843036, 16843156, 16843157, 16843158, 16843532, 16843533};
    public static final int[] RESOURCE_ARRAY_9 = {16842960, 16843161};
    public static final int[] RESOURCE_ARRAY_10 = {16843161, 16843849, 16843850, 16843851};
    /**
     * RESOURCE_ARRAY_11 has 9 elements: three from the lower band followed by six from the upper
     * band.
     */
    public static final int[] RESOURCE_ARRAY_11 = {16842964, 16843919, 16844096, 2130903458, 2130903486, 2130903740, 2130903741, 2130903742,
            2130904072};
    public static final int[] RESOURCE_ARRAY_12 = {2130904063, 2130904064, 2130904068, 2130904069};
    /**
     * RESOURCE_ARRAY_13 holds three consecutive values, from 2130903736 to 2130903738.
     */
    public static final int[] RESOURCE_ARRAY_13 = {2130903736, 2130903737, 2130903738};
    /**
     * RESOURCE_ARRAY_14 is the second zero-length array; it is a separate object from
     * RESOURCE_ARRAY_4.
     */
    public static final int[] RESOURCE_ARRAY_14 = new int[0];
    public static final int[] RESOURCE_ARRAY_15 = {16843033, 2130904052, 2130904217, 2130904218};
    public static final int[] RESOURCE_ARRAY_16 = {16843074, 2130904211, 2130904212, 2130904213};
    /**
     * RESOURCE_ARRAY_17 starts with 16842804, as do RESOURCE_ARRAY_18, RESOURCE_ARRAY_30,
     * RESOURCE_ARRAY_87, RESOURCE_ARRAY_114, RESOURCE_ARRAY_115, RESOURCE_ARRAY_134 and
     * RESOURCE_ARRAY_136. All seven of its values are from the lower band.
     */
    public static final int[] RESOURCE_ARRAY_17 = {16842804, 16843117, 16843118, 16843119, 16843120, 16843666, 16843667};
    /**
     * RESOURCE_ARRAY_18 has 22 elements. Its values 2130903554, 2130903563, 2130904129 and
     * 2130904184 are also the last four of RESOURCE_ARRAY_131, though here two other values sit
     * between the second and third of them.
     */
    public static final int[] RESOURCE_ARRAY_18 = {16842804, 2130903107, 2130903108, 2130903109, 2130903110, 2130903111, 2130903438, 2130903439,
            2130903440, 2130903441, 2130903443, 2130903444, 2130903445, 2130903446, 2130903462, 2130903518,
            2130903554, 2130903563, 2130903665, 2130903744, 2130904129, 2130904184};
    /**
     * RESOURCE_ARRAY_19 has 127 elements: two from the lower band, then 125 ascending upper-band
     * values, so its valid indexes run from 0 to 126.
     */
    public static final int[] RESOURCE_ARRAY_19 = {16842839, 16842926, 2130903042, 2130903043, 2130903044, 2130903045, 2130903046, 2130903047,
            2130903048, 2130903049, 2130903050, 2130903051, 2130903052, 2130903053, 2130903054, 2130903056,
            2130903057, 2130903058, 2130903059, 2130903060, 2130903061, 2130903062, 2130903063, 2130903064,
            2130903065, 2130903066, 2130903067, 2130903068, 2130903069, 2130903070, 2130903071, 2130903072,
            2130903073, 2130903074, 2130903079, 2130903084, 2130903085, 2130903086, 2130903087, 2130903105,
            2130903162, 2130903181, 2130903182, 2130903183, 2130903184, 2130903185, 2130903194, 2130903195,
            2130903222, 2130903233, 2130903288, 2130903289, 2130903290, 2130903292, 2130903293, 2130903294,
            2130903295, 2130903320, 2130903322, 2130903344, 2130903375, 2130903422, 2130903423, 2130903424,
            2130903428, 2130903433, 2130903451, 2130903452, 2130903455, 2130903456, 2130903457, 2130903591,
            2130903609, 2130903747, 2130903748, 2130903749, 2130903750, 2130903753, 2130903754, 2130903755,
            2130903756, 2130903757, 2130903758, 2130903759, 2130903760, 2130903761, 2130903932, 2130903933,
            2130903934, 2130903954, 2130903956, 2130903970, 2130903972, 2130903973, 2130903974, 2130903999,
            2130904000, 2130904001, 2130904002, 2130904044, 2130904045, 2130904094, 2130904152, 2130904154,
            2130904155, 2130904156, 2130904158, 2130904159, 2130904160, 2130904161, 2130904172, 2130904173,
            2130904237, 2130904238, 2130904240, 2130904241, 2130904277, 2130904291, 2130904292, 2130904293,
            2130904294, 2130904295, 2130904296, 2130904297, 2130904298, 2130904299, 2130904300};
    /**
     * RESOURCE_ARRAY_20 has 27 elements, all from the upper band. It includes every value from
     * 2130903125 to 2130903141 except 2130903130.
     */
    public static final int[] RESOURCE_ARRAY_20 = {2130903103, 2130903115, 2130903125, 2130903126, 2130903127, 2130903128, 2130903129, 2130903131,
            2130903132, 2130903133, 2130903134, 2130903135, 2130903136, 2130903137, 2130903138, 2130903139,
            2130903140, 2130903141, 2130903593, 2130903594, 2130903664, 2130903820, 2130903824, 2130903911,
            2130903913, 2130904275, 2130904276};
    /**
     * RESOURCE_ARRAY_21 has 9 elements, and only its first value is from the lower band.
     */
    public static final int[] RESOURCE_ARRAY_21 = {16843065, 2130903582, 2130903616, 2130903833, 2130904019, 2130904021, 2130904249, 2130904252,
            2130904257};
    /**
     * RESOURCE_ARRAY_22 has 17 elements and includes the consecutive run 2130903504 through
     * 2130903510.
     */
    public static final int[] RESOURCE_ARRAY_22 = {2130903083, 2130903123, 2130903458, 2130903504, 2130903505, 2130903506, 2130903507, 2130903508,
            2130903509, 2130903510, 2130903586, 2130903829, 2130903904, 2130903924, 2130903926, 2130903927,
            2130903984};
    /**
     * RESOURCE_ARRAY_23 ends with the pair 2130904006, 2130904014, which is also the whole of
     * RESOURCE_ARRAY_84.
     */
    public static final int[] RESOURCE_ARRAY_23 = {16843072, 2130903350, 2130903631, 2130904006, 2130904014};
    /**
     * RESOURCE_ARRAY_24 has 24 elements. Its first five values are also the first five of
     * RESOURCE_ARRAY_118, and it contains 2130903767 to 2130903769, which also appear in
     * RESOURCE_ARRAY_61.
     */
    public static final int[] RESOURCE_ARRAY_24 = {16843039, 16843040, 16843840, 2130903123, 2130903148, 2130903149, 2130903150, 2130903151,
            2130903152, 2130903154, 2130903155, 2130903156, 2130903157, 2130903570, 2130903767, 2130903768,
            2130903769, 2130903924, 2130903926, 2130903927, 2130903931, 2130904006, 2130904014, 2130904018};
    /**
     * RESOURCE_ARRAY_25 holds a single element, so 0 is its only valid index.
     */
    public static final int[] RESOURCE_ARRAY_25 = {2130903088};
    public static final int[] RESOURCE_ARRAY_26 = {2130903969, 2130904017};
    /**
     * RESOURCE_ARRAY_27 has 13 elements. Its upper-band values 2130903366, 2130903367, 2130903369,
     * 2130903370 and 2130903372 all appear in RESOURCE_ARRAY_117, which also holds 2130903368 and
     * 2130903371.
     */
    public static final int[] RESOURCE_ARRAY_27 = {16843071, 16843072, 2130903198, 2130903199, 2130903200, 2130903202, 2130903203, 2130903204,
            2130903366, 2130903367, 2130903369, 2130903370, 2130903372};
    /**
     * RESOURCE_ARRAY_28 holds the 11 consecutive values from 2130903206 to 2130903216, so element
     * i equals 2130903206 + i; for example index 10 holds 2130903216.
     */
    public static final int[] RESOURCE_ARRAY_28 = {2130903206, 2130903207, 2130903208, 2130903209, 2130903210, 2130903211, 2130903212,
            2130903213, 2130903214, 2130903215, 2130903216};
    public static final int[] RESOURCE_ARRAY_29 = {16843016, 2130903219, 2130903220, 2130903221};
    /**
     * RESOURCE_ARRAY_30 has 42 elements: seven from the lower band followed by 35 from the upper
     * band.
     */
    public static final int[] RESOURCE_ARRAY_30 = {16842804, 16842901, 16842904, 16842923, 16843039, 16843087, 16843237, 2130903225, 2130903226,
            2130903230, 2130903231, 2130903234, 2130903235, 2130903236, 2130903238, 2130903239, 2130903240,
            2130903241, 2130903242, 2130903243, 2130903244, 2130903249, 2130903250, 2130903251, 2130903253,
            2130903268, 2130903269, 2130903270, 2130903271, 2130903272, 2130903273, 2130903274, 2130903474,
            2130903583, 2130903597, 2130903601, 2130903986, 2130904006, 2130904014, 2130904023, 2130904174,
            2130904189};
    /**
     * RESOURCE_ARRAY_31 has 7 elements; its values 2130904003 and 2130904036 also appear in
     * RESOURCE_ARRAY_76.
     */
    public static final int[] RESOURCE_ARRAY_31 = {2130903224, 2130903245, 2130903246, 2130903247, 2130904003, 2130904035, 2130904036};
    public static final int[] RESOURCE_ARRAY_32 = {2130903617, 2130903619, 2130903620};
    public static final int[] RESOURCE_ARRAY_33 = {2130903264, 2130903267};
    public static final int[] RESOURCE_ARRAY_34 = {2130903265, 2130903798, 2130904004};
    /**
     * RESOURCE_ARRAY_35 has 24 elements and includes the eight consecutive values from 2130903488
     * to 2130903495.
     */
    public static final int[] RESOURCE_ARRAY_35 = {2130903279, 2130903280, 2130903281, 2130903373, 2130903488, 2130903489, 2130903490,
            2130903491, 2130903492, 2130903493, 2130903494, 2130903495, 2130903503, 2130903565, 2130903823,
            2130903993, 2130903995, 2130904073, 2130904220, 2130904222, 2130904223, 2130904230, 2130904233,
            2130904236};
    public static final int[] RESOURCE_ARRAY_36 = {2130903674, 2130903675};
    public static final int[] RESOURCE_ARRAY_37 = {16843173, 16843551, 16844359, 2130903089, 2130903660};
    public static final int[] RESOURCE_ARRAY_38 = {16843015, 2130903186, 2130903196, 2130903197};
    /**
     * RESOURCE_ARRAY_39, RESOURCE_ARRAY_40, RESOURCE_ARRAY_42 and RESOURCE_ARRAY_67 all start with
     * 16842948 and share a long stretch of upper-band values from 2130903676. Each one is a
     * separate literal, so an edit to that stretch in one array does not carry over to the others.
     */
    public static final int[] RESOURCE_ARRAY_39 = {16842948, 16842960, 16842972, 16842996, 16842997, 16842999, 16843000, 16843001, 16843002,
            16843039, 16843040, 16843071, 16843072, 16843551, 16843552, 16843553, 16843554, 16843555, 16843556,
            16843557, 16843558, 16843559, 16843560, 16843701, 16843702, 16843770, 16843840, 2130903092, 2130903095,
            2130903143, 2130903144, 2130903145, 2130903218, 2130903355, 2130903356, 2130903437, 2130903534,
            2130903535, 2130903536, 2130903537, 2130903538, 2130903539, 2130903540, 2130903541, 2130903542,
            2130903543, 2130903544, 2130903545, 2130903546, 2130903548, 2130903549, 2130903550, 2130903551,
            2130903552, 2130903573, 2130903676, 2130903677, 2130903678, 2130903679, 2130903680, 2130903681,
            2130903682, 2130903683, 2130903684, 2130903685, 2130903686, 2130903687, 2130903688, 2130903689,
            2130903690, 2130903691, 2130903692, 2130903693, 2130903694, 2130903695, 2130903696, 2130903697,
            2130903698, 2130903699, 2130903700, 2130903701, 2130903702, 2130903703, 2130903704, 2130903705,
            2130903706, 2130903707, 2130903708, 2130903709, 2130903710, 2130903711, 2130903712, 2130903713,
            2130903714, 2130903715, 2130903716, 2130903717, 2130903718, 2130903719, 2130903720, 2130903721,
            2130903723, 2130903724, 2130903725, 2130903726, 2130903727, 2130903728, 2130903729, 2130903730,
            2130903731, 2130903734, 2130903739, 2130903883, 2130903884, 2130903940, 2130903947, 2130903952,
            2130903964, 2130903965, 2130903966, 2130904260, 2130904262, 2130904264, 2130904282};
    /**
     * RESOURCE_ARRAY_40 contains the five consecutive lower-band values from 16842965 to 16842969,
     * which are not in RESOURCE_ARRAY_39.
     */
    public static final int[] RESOURCE_ARRAY_40 = {16842948, 16842965, 16842966, 16842967, 16842968, 16842969, 16842972, 16842996, 16842997,
            16842998, 16842999, 16843000, 16843001, 16843002, 16843039, 16843040, 16843071, 16843072, 16843699,
            16843700, 16843701, 16843702, 16843840, 16844091, 16844092, 2130903143, 2130903144, 2130903145,
            2130903218, 2130903257, 2130903258, 2130903259, 2130903260, 2130903261, 2130903352, 2130903355,
            2130903356, 2130903534, 2130903535, 2130903536, 2130903537, 2130903538, 2130903539, 2130903540,
            2130903541, 2130903542, 2130903543, 2130903544, 2130903545, 2130903546, 2130903548, 2130903549,
            2130903550, 2130903551, 2130903552, 2130903573, 2130903668, 2130903676, 2130903677, 2130903678,
            2130903679, 2130903680, 2130903681, 2130903682, 2130903683, 2130903684, 2130903685, 2130903686,
            2130903687, 2130903688, 2130903689, 2130903690, 2130903691, 2130903692, 2130903693, 2130903694,
            2130903695, 2130903696, 2130903697, 2130903698, 2130903699, 2130903700, 2130903701, 2130903702,
            2130903703, 2130903704, 2130903705, 2130903706, 2130903707, 2130903708, 2130903709, 2130903710,
            2130903711, 2130903712, 2130903713, 2130903714, 2130903715, 2130903716, 2130903717, 2130903718,
            2130903719, 2130903720, 2130903721, 2130903723, 2130903724, 2130903725, 2130903726, 2130903727,
            2130903728, 2130903729, 2130903730, 2130903731, 2130903734, 2130903735, 2130903739};
    public static final int[] RESOURCE_ARRAY_41 = {2130903358, 2130903951};
    /**
     * RESOURCE_ARRAY_42 differs from RESOURCE_ARRAY_39 in places; for example it holds 16843189
     * and 16843190, which RESOURCE_ARRAY_39 does not.
     */
    public static final int[] RESOURCE_ARRAY_42 = {16842948, 16842960, 16842972, 16842996, 16842997, 16842999, 16843000, 16843001, 16843002,
            16843039, 16843040, 16843071, 16843072, 16843189, 16843190, 16843551, 16843552, 16843553, 16843554,
            16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843701, 16843702, 16843770, 16843840,
            2130903092, 2130903095, 2130903143, 2130903144, 2130903145, 2130903218, 2130903351, 2130903355,
            2130903356, 2130903421, 2130903437, 2130903534, 2130903535, 2130903536, 2130903537, 2130903538,
            2130903539, 2130903540, 2130903541, 2130903542, 2130903543, 2130903544, 2130903545, 2130903546,
            2130903548, 2130903549, 2130903550, 2130903551, 2130903552, 2130903573, 2130903676, 2130903677,
            2130903678, 2130903679, 2130903680, 2130903681, 2130903682, 2130903683, 2130903684, 2130903685,
            2130903686, 2130903687, 2130903688, 2130903689, 2130903690, 2130903691, 2130903692, 2130903693,
            2130903695, 2130903696, 2130903697, 2130903698, 2130903699, 2130903700, 2130903701, 2130903702,
            2130903703, 2130903704, 2130903705, 2130903706, 2130903707, 2130903708, 2130903709, 2130903710,
            2130903711, 2130903712, 2130903713, 2130903714, 2130903715, 2130903716, 2130903718, 2130903719,
            2130903720, 2130903721, 2130903723, 2130903724, 2130903725, 2130903726, 2130903727, 2130903728,
            2130903729, 2130903730, 2130903731, 2130903734, 2130903739, 2130903883, 2130903884, 2130903940,
            2130903947, 2130903952, 2130903966, 2130904262, 2130904264};
    public static final int[] RESOURCE_ARRAY_43 = {2130903659, 2130904071};
    /**
     * RESOURCE_ARRAY_44 has 7 elements and starts with the same lower-band value as
     * RESOURCE_ARRAY_2.
     */
    public static final int[] RESOURCE_ARRAY_44 = {16842931, 2130903671, 2130903672, 2130903673, 2130903722, 2130903732, 2130903733};
    /**
     * RESOURCE_ARRAY_45 has 11 elements, including 2130903400 through 2130903405 and 2130903407
     * through 2130903409; 2130903406 is not among them.
     */
    public static final int[] RESOURCE_ARRAY_45 = {2130903102, 2130903400, 2130903401, 2130903402, 2130903403, 2130903404, 2130903405, 2130903407,
            2130903408, 2130903409, 2130903831};
    public static final int[] RESOURCE_ARRAY_46 = {2130903100, 2130903101, 2130903142, 2130903287, 2130903442, 2130903569, 2130904043, 2130904195};
    /**
     * The single value in RESOURCE_ARRAY_47 also appears in RESOURCE_ARRAY_1, 11, 22, 48, 50, 75,
     * 100, 102, 114 and 121.
     */
    public static final int[] RESOURCE_ARRAY_47 = {2130903458};
    public static final int[] RESOURCE_ARRAY_48 = {2130903278, 2130903458, 2130903496, 2130903497, 2130903583, 2130904023, 2130904027};
    /**
     * RESOURCE_ARRAY_49 holds two consecutive values. RESOURCE_ARRAY_51 holds only the first of
     * them, as a separate one-element array.
     */
    public static final int[] RESOURCE_ARRAY_49 = {2130903146, 2130903147};
    /**
     * RESOURCE_ARRAY_50 has 17 elements; only its first value is from the lower band.
     */
    public static final int[] RESOURCE_ARRAY_50 = {16842766, 2130903123, 2130903124, 2130903161, 2130903458, 2130903474, 2130903511, 2130903512,
            2130903583, 2130903595, 2130903822, 2130903961, 2130903986, 2130904006, 2130904014, 2130904023,
            2130904271};
    public static final int[] RESOURCE_ARRAY_51 = {2130903146};
    public static final int[] RESOURCE_ARRAY_52 = {2130903648, 2130903745};
    /**
     * RESOURCE_ARRAY_53 holds the seven consecutive values from 2130903555 to 2130903561.
     */
    public static final int[] RESOURCE_ARRAY_53 = {2130903555, 2130903556, 2130903557, 2130903558, 2130903559, 2130903560, 2130903561};
    /**
     * RESOURCE_ARRAY_54 has 10 elements: five from the lower band, then five from the upper band.
     */
    public static final int[] RESOURCE_ARRAY_54 = {16844082, 16844083, 16844095, 16844143, 16844144, 2130903553, 2130903562, 2130903563,
            2130903564, 2130904269};
    public static final int[] RESOURCE_ARRAY_55 = {16843017, 16843264, 2130903567};
    /**
     * RESOURCE_ARRAY_57 holds the same values as RESOURCE_ARRAY_56 without the middle element
     * 16842960, so index 1 holds 16842961 in RESOURCE_ARRAY_57 but 16842960 in RESOURCE_ARRAY_56.
     */
    public static final int[] RESOURCE_ARRAY_56 = {16842755, 16842960, 16842961};
    public static final int[] RESOURCE_ARRAY_57 = {16842755, 16842961};
    /**
     * RESOURCE_ARRAY_58 has 12 elements, all from the lower band.
     */
    public static final int[] RESOURCE_ARRAY_58 = {16843165, 16843166, 16843169, 16843170, 16843171, 16843172, 16843265, 16843275, 16844048,
            16844049, 16844050, 16844051};
    public static final int[] RESOURCE_ARRAY_59 = {16843173, 16844052};
    /**
     * RESOURCE_ARRAY_60 has 14 elements, all from the upper band.
     */
    public static final int[] RESOURCE_ARRAY_60 = {2130903091, 2130903158, 2130903180, 2130903374, 2130903395, 2130903610, 2130903611, 2130903612,
            2130903613, 2130903922, 2130903988, 2130903989, 2130903990, 2130904284};
    public static final int[] RESOURCE_ARRAY_61 = {2130903767, 2130903768, 2130903769, 2130903924, 2130903926, 2130903927, 2130903929, 2130903931};
    /**
     * RESOURCE_ARRAY_62 has 19 elements and contains all 12 values of RESOURCE_ARRAY_137.
     */
    public static final int[] RESOURCE_ARRAY_62 = {16843551, 16843552, 16843553, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559,
            16843560, 16843770, 16843840, 2130903399, 2130903568, 2130903883, 2130903885, 2130904260, 2130904262,
            2130904264};
    /**
     * RESOURCE_ARRAY_63 and RESOURCE_ARRAY_65 both have 21 elements, and their first 16 are
     * identical. Here the last five run from 2130904286 to 2130904290; in RESOURCE_ARRAY_65 they
     * run from 2130904285 to 2130904289.
     */
    public static final int[] RESOURCE_ARRAY_63 = {16843551, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843770,
            16843840, 2130903399, 2130903568, 2130903883, 2130903885, 2130904262, 2130904264, 2130904286,
            2130904287, 2130904288, 2130904289, 2130904290};
    /**
     * RESOURCE_ARRAY_64 has 12 upper-band elements in ascending order.
     */
    public static final int[] RESOURCE_ARRAY_64 = {2130903399, 2130903437, 2130903568, 2130903657, 2130903885, 2130903940, 2130903942, 2130903943,
            2130903944, 2130903945, 2130904037, 2130904262};
    public static final int[] RESOURCE_ARRAY_65 = {16843551, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843770,
            16843840, 2130903399, 2130903568, 2130903883, 2130903885, 2130904262, 2130904264, 2130904285,
            2130904286, 2130904287, 2130904288, 2130904289};
    /**
     * RESOURCE_ARRAY_66 has 13 elements, all from the upper band.
     */
    public static final int[] RESOURCE_ARRAY_66 = {2130903568, 2130903885, 2130903886, 2130903887, 2130903914, 2130903916, 2130903917, 2130904266,
            2130904267, 2130904268, 2130904279, 2130904280, 2130904281};
    /**
     * RESOURCE_ARRAY_67 has nine lower-band values before its upper-band values, fewer than the
     * other three arrays that start with 16842948.
     */
    public static final int[] RESOURCE_ARRAY_67 = {16842948, 16842996, 16842997, 16842999, 16843000, 16843001, 16843002, 16843701, 16843702,
            2130903143, 2130903144, 2130903145, 2130903218, 2130903355, 2130903356, 2130903573, 2130903676,
            2130903677, 2130903678, 2130903679, 2130903680, 2130903681, 2130903682, 2130903683, 2130903684,
            2130903685, 2130903686, 2130903687, 2130903688, 2130903689, 2130903690, 2130903691, 2130903692,
            2130903693, 2130903694, 2130903695, 2130903696, 2130903697, 2130903698, 2130903699, 2130903700,
            2130903701, 2130903702, 2130903703, 2130903704, 2130903705, 2130903706, 2130903707, 2130903708,
            2130903709, 2130903711, 2130903712, 2130903713, 2130903714, 2130903715, 2130903716, 2130903717,
            2130903718, 2130903719, 2130903720, 2130903721, 2130903723, 2130903724, 2130903725, 2130903726,
            2130903727, 2130903728, 2130903729, 2130903730, 2130903731, 2130903734, 2130903739, 2130903821,
            2130903826, 2130903832, 2130903836};
    /**
     * RESOURCE_ARRAY_68 has 9 elements: five from the lower band, then four from the upper band.
     */
    public static final int[] RESOURCE_ARRAY_68 = {16842927, 16842948, 16843046, 16843047, 16843048, 2130903426, 2130903431, 2130903827,
            2130904022};
    public static final int[] RESOURCE_ARRAY_69 = {16842931, 16842996, 16842997, 16843137};
    public static final int[] RESOURCE_ARRAY_70 = {2130903614, 2130903618};
    /**
     * RESOURCE_ARRAY_71 holds two consecutive lower-band values.
     */
    public static final int[] RESOURCE_ARRAY_71 = {16843436, 16843437};
    /**
     * RESOURCE_ARRAY_72 holds the four consecutive values from 2130903116 to 2130903119, followed
     * by 2130903123.
     */
    public static final int[] RESOURCE_ARRAY_72 = {2130903116, 2130903117, 2130903118, 2130903119, 2130903123};
    /**
     * RESOURCE_ARRAY_73 holds the six consecutive values from 2130903770 to 2130903775.
     */
    public static final int[] RESOURCE_ARRAY_73 = {2130903770, 2130903771, 2130903772, 2130903773, 2130903774, 2130903775};
    public static final int[] RESOURCE_ARRAY_74 = {16843296, 16843916, 2130903450, 2130904030, 2130904031, 2130904032, 2130904033};
    /**
     * RESOURCE_ARRAY_75 has 22 elements and contains 16843191 to 16843194, which are also the
     * first four of RESOURCE_ARRAY_78.
     */
    public static final int[] RESOURCE_ARRAY_75 = {16842964, 16843191, 16843192, 16843193, 16843194, 16843237, 2130903123, 2130903124, 2130903383,
            2130903458, 2130903596, 2130903598, 2130903599, 2130903600, 2130903602, 2130903603, 2130903986,
            2130904006, 2130904014, 2130904074, 2130904075, 2130904235};
    public static final int[] RESOURCE_ARRAY_76 = {16842766, 2130903223, 2130904003, 2130904036};
    /**
     * RESOURCE_ARRAY_77 has 11 elements and ends with the three consecutive values from 2130904301
     * to 2130904303.
     */
    public static final int[] RESOURCE_ARRAY_77 = {16843277, 2130903123, 2130903410, 2130903411, 2130903412, 2130903413, 2130903910, 2130903971,
            2130904301, 2130904302, 2130904303};
    public static final int[] RESOURCE_ARRAY_78 = {16843191, 16843192, 16843193, 16843194, 2130903629, 2130903641, 2130903642, 2130903649,
            2130903650, 2130903655};
    /**
     * RESOURCE_ARRAY_79 has 13 elements, and only its first value is from the lower band.
     */
    public static final int[] RESOURCE_ARRAY_79 = {16843237, 2130903201, 2130903225, 2130903227, 2130903228, 2130903229, 2130903230, 2130903986,
            2130904006, 2130904014, 2130904065, 2130904074, 2130904075};
    /**
     * RESOURCE_ARRAY_80 has 11 elements and starts with 16843015 and 2130903186, as
     * RESOURCE_ARRAY_38 does.
     */
    public static final int[] RESOURCE_ARRAY_80 = {16843015, 2130903186, 2130903188, 2130903190, 2130903191, 2130903196, 2130903217, 2130903232,
            2130903475, 2130903482, 2130904273};
    public static final int[] RESOURCE_ARRAY_81 = {2130904066, 2130904067};
    public static final int[] RESOURCE_ARRAY_82 = {2130903427, 2130903429, 2130903430, 2130903432, 2130903666};
    /**
     * Both values in RESOURCE_ARRAY_83 also appear in RESOURCE_ARRAY_80, and RESOURCE_ARRAY_128
     * holds only the second of them.
     */
    public static final int[] RESOURCE_ARRAY_83 = {2130903196, 2130904273};
    /**
     * The pair in RESOURCE_ARRAY_84 also appears, in the same order, in RESOURCE_ARRAY_23, 24, 30,
     * 50, 75, 79, 101, 102, 117, 118, 121 and 133.
     */
    public static final int[] RESOURCE_ARRAY_84 = {2130904006, 2130904014};
    /**
     * RESOURCE_ARRAY_85 holds 2130904198 to 2130904201, then 2130904253 to 2130904255.
     */
    public static final int[] RESOURCE_ARRAY_85 = {2130904198, 2130904199, 2130904200, 2130904201, 2130904253, 2130904254, 2130904255};
    /**
     * RESOURCE_ARRAY_86 and RESOURCE_ARRAY_87 differ only in their first element; elements 1 and 2
     * are the same in both.
     */
    public static final int[] RESOURCE_ARRAY_86 = {16843958, 16844159, 2130903744};
    public static final int[] RESOURCE_ARRAY_87 = {16842804, 16844159, 2130903744};
    public static final int[] RESOURCE_ARRAY_88 = {2130903123, 2130903266, 2130903658};
    public static final int[] RESOURCE_ARRAY_89 = {2130903763, 2130903765, 2130903904, 2130904083, 2130904221};
    /**
     * RESOURCE_ARRAY_90 has six lower-band values. Five of them appear in RESOURCE_ARRAY_91;
     * 16843232 does not.
     */
    public static final int[] RESOURCE_ARRAY_90 = {16842766, 16842960, 16843156, 16843230, 16843231, 16843232};
    /**
     * RESOURCE_ARRAY_91 has 23 elements: 13 from the lower band, then 10 from the upper band.
     */
    public static final int[] RESOURCE_ARRAY_91 = {16842754, 16842766, 16842960, 16843014, 16843156, 16843230, 16843231, 16843233, 16843234,
            16843235, 16843236, 16843237, 16843375, 2130903055, 2130903075, 2130903077, 2130903090, 2130903359,
            2130903602, 2130903603, 2130903912, 2130904020, 2130904243};
    /**
     * RESOURCE_ARRAY_92 has 9 elements and includes the six consecutive values from 16843052 to
     * 16843057.
     */
    public static final int[] RESOURCE_ARRAY_92 = {16842926, 16843052, 16843053, 16843054, 16843055, 16843056, 16843057, 2130903960, 2130904076};
    /**
     * RESOURCE_ARRAY_93 holds the six consecutive values from 2130903837 to 2130903842.
     */
    public static final int[] RESOURCE_ARRAY_93 = {2130903837, 2130903838, 2130903839, 2130903840, 2130903841, 2130903842};
    public static final int[] RESOURCE_ARRAY_94 = {2130903092, 2130903095, 2130903437, 2130903882, 2130903884, 2130903940, 2130903964,
            2130903965, 2130903966, 2130904262};
    public static final int[] RESOURCE_ARRAY_95 = {2130903915, 2130903918};
    public static final int[] RESOURCE_ARRAY_96 = {2130903098, 2130903396, 2130903668, 2130903843, 2130903883, 2130904024};
    public static final int[] RESOURCE_ARRAY_97 = {2130903414, 2130903669};
    /**
     * RESOURCE_ARRAY_98 holds the three consecutive values from 2130904126 to 2130904128.
     */
    public static final int[] RESOURCE_ARRAY_98 = {2130904126, 2130904127, 2130904128};
    public static final int[] RESOURCE_ARRAY_99 = {16843093, 16843097, 16843173, 2130903766, 2130904006};
    /**
     * RESOURCE_ARRAY_100 has 16 elements, all from the upper band.
     */
    public static final int[] RESOURCE_ARRAY_100 = {2130903078, 2130903123, 2130903458, 2130903627, 2130903628, 2130903633, 2130903634,
            2130903638, 2130903639, 2130903640, 2130903652, 2130903653, 2130903654, 2130903655, 2130903663,
            2130903828};
    public static final int[] RESOURCE_ARRAY_101 = {2130903576, 2130903636, 2130903830, 2130903924, 2130903929, 2130903931, 2130904006, 2130904014};
    /**
     * RESOURCE_ARRAY_102 has 36 elements: four from the lower band, then 32 from the upper band.
     */
    public static final int[] RESOURCE_ARRAY_102 = {16842931, 16842964, 16842973, 16843039, 2130903164, 2130903429, 2130903430, 2130903448,
            2130903458, 2130903576, 2130903628, 2130903630, 2130903632, 2130903633, 2130903634, 2130903635,
            2130903640, 2130903641, 2130903642, 2130903643, 2130903644, 2130903645, 2130903646, 2130903647,
            2130903651, 2130903653, 2130903655, 2130903656, 2130903828, 2130904006, 2130904014, 2130904077,
            2130904078, 2130904079, 2130904080, 2130904244};
    public static final int[] RESOURCE_ARRAY_103 = {2130903263, 2130904125};
    /**
     * RESOURCE_ARRAY_104 has 19 elements and includes the five consecutive values from 2130904047
     * to 2130904051.
     */
    public static final int[] RESOURCE_ARRAY_104 = {2130903104, 2130903434, 2130903435, 2130903436, 2130903743, 2130903817, 2130903825, 2130903888,
            2130903908, 2130903920, 2130903987, 2130904047, 2130904048, 2130904049, 2130904050, 2130904051,
            2130904245, 2130904246, 2130904247};
    public static final int[] RESOURCE_ARRAY_105 = {16843126, 16843465, 2130903921};
    public static final int[] RESOURCE_ARRAY_106 = {2130904062};
    public static final int[] RESOURCE_ARRAY_107 = {16842972, 16843551, 2130903710, 2130903883, 2130904282};
    /**
     * The single value in RESOURCE_ARRAY_108 is also the middle element of RESOURCE_ARRAY_34.
     */
    public static final int[] RESOURCE_ARRAY_108 = {2130903798};
    public static final int[] RESOURCE_ARRAY_109 = {2130903834, 2130904274};
    public static final int[] RESOURCE_ARRAY_110 = {2130903923, 2130903930};
    /**
     * RESOURCE_ARRAY_111 has 12 elements and includes the five consecutive values from 2130903513
     * to 2130903517.
     */
    public static final int[] RESOURCE_ARRAY_111 = {16842948, 16842987, 16842993, 2130903513, 2130903514, 2130903515, 2130903516, 2130903517,
            2130903670, 2130903985, 2130904042, 2130904053};
    public static final int[] RESOURCE_ARRAY_112 = {2130903622};
    public static final int[] RESOURCE_ARRAY_113 = {2130903153};
    /**
     * RESOURCE_ARRAY_114 has 13 elements: three from the lower band, then ten from the upper band.
     */
    public static final int[] RESOURCE_ARRAY_114 = {16842804, 16843087, 16843088, 2130903123, 2130903415, 2130903417, 2130903458, 2130903566,
            2130903584, 2130903904, 2130904074, 2130904075, 2130904219};
    /**
     * RESOURCE_ARRAY_115 has 29 elements: seven from the lower band, then 22 from the upper band.
     */
    public static final int[] RESOURCE_ARRAY_115 = {16842804, 16842970, 16843039, 16843087, 16843088, 16843296, 16843364, 2130903093, 2130903094,
            2130903106, 2130903113, 2130903123, 2130903268, 2130903349, 2130903416, 2130903572, 2130903576,
            2130903584, 2130903604, 2130903667, 2130903967, 2130903968, 2130903996, 2130903997, 2130903998,
            2130904081, 2130904090, 2130904272, 2130904283};
    /**
     * RESOURCE_ARRAY_116 holds 2130903378 to 2130903388 without 2130903383, so it has 10 elements.
     */
    public static final int[] RESOURCE_ARRAY_116 = {2130903378, 2130903379, 2130903380, 2130903381, 2130903382, 2130903384, 2130903385, 2130903386,
            2130903387, 2130903388};
    /**
     * RESOURCE_ARRAY_117 has 11 elements, starting with the seven consecutive values from
     * 2130903366 to 2130903372.
     */
    public static final int[] RESOURCE_ARRAY_117 = {2130903366, 2130903367, 2130903368, 2130903369, 2130903370, 2130903371, 2130903372,
            2130904006, 2130904014, 2130904074, 2130904075};
    public static final int[] RESOURCE_ARRAY_118 = {16843039, 16843040, 16843840, 2130903123, 2130903148, 2130903377, 2130904006, 2130904014};
    /**
     * RESOURCE_ARRAY_119 has 25 elements: five from the lower band, then 20 from the upper band.
     */
    public static final int[] RESOURCE_ARRAY_119 = {16842766, 16842788, 16843078, 16843486, 16843487, 2130903574, 2130903575, 2130903661,
            2130903662, 2130903835, 2130904196, 2130904197, 2130904202, 2130904203, 2130904204, 2130904208,
            2130904209, 2130904210, 2130904214, 2130904215, 2130904216, 2130904249, 2130904250, 2130904251,
            2130904256};
    /**
     * RESOURCE_ARRAY_120 holds the three consecutive values from 2130904039 to 2130904041.
     */
    public static final int[] RESOURCE_ARRAY_120 = {2130904039, 2130904040, 2130904041};
    public static final int[] RESOURCE_ARRAY_121 = {16843039, 2130903076, 2130903096, 2130903120, 2130903123, 2130903124, 2130903458, 2130903818,
            2130904006, 2130904014};
    public static final int[] RESOURCE_ARRAY_122 = {16842930, 16843126, 16843131, 16843362, 2130903955};
    /**
     * The second value in RESOURCE_ARRAY_123 is also the first of RESOURCE_ARRAY_139.
     */
    public static final int[] RESOURCE_ARRAY_123 = {16842960, 2130903357};
    public static final int[] RESOURCE_ARRAY_124 = {16843036, 16843156, 16843157, 16843158, 16843532, 16843533};
    /**
     * The single value in RESOURCE_ARRAY_125 is also the second element of RESOURCE_ARRAY_9 and
     * the first of RESOURCE_ARRAY_10.
     */
    public static final int[] RESOURCE_ARRAY_125 = {16843161};
    public static final int[] RESOURCE_ARRAY_126 = {2130903418};
    /**
     * RESOURCE_ARRAY_127 has 14 elements: three from the lower band, then 11 from the upper band.
     */
    public static final int[] RESOURCE_ARRAY_127 = {16843044, 16843045, 16843074, 2130904025, 2130904046, 2130904092, 2130904093, 2130904095,
            2130904205, 2130904206, 2130904207, 2130904248, 2130904258, 2130904259};
    public static final int[] RESOURCE_ARRAY_128 = {2130904273};
    public static final int[] RESOURCE_ARRAY_129 = {16842754, 16842994, 16843087};
    /**
     * RESOURCE_ARRAY_130 has 27 ascending elements covering 2130904096 to 2130904124 except
     * 2130904118 and 2130904121: a span of 29 values minus 2 gives 27.
     */
    public static final int[] RESOURCE_ARRAY_130 = {2130904096, 2130904097, 2130904098, 2130904099, 2130904100, 2130904101, 2130904102, 2130904103,
            2130904104, 2130904105, 2130904106, 2130904107, 2130904108, 2130904109, 2130904110, 2130904111,
            2130904112, 2130904113, 2130904114, 2130904115, 2130904116, 2130904117, 2130904119, 2130904120,
            2130904122, 2130904123, 2130904124};
    /**
     * RESOURCE_ARRAY_131 has 16 elements: twelve from the lower band, then four from the upper
     * band.
     */
    public static final int[] RESOURCE_ARRAY_131 = {16842901, 16842902, 16842903, 16842904, 16842906, 16842907, 16843105, 16843106, 16843107,
            16843108, 16843692, 16844165, 2130903554, 2130903563, 2130904129, 2130904184};
    public static final int[] RESOURCE_ARRAY_132 = {2130904179};
    /**
     * RESOURCE_ARRAY_133 has 74 elements: seven from the lower band, then 67 from the upper band,
     * so its valid indexes run from 0 to 73.
     */
    public static final int[] RESOURCE_ARRAY_133 = {16842766, 16842906, 16843039, 16843071, 16843088, 16843095, 16843098, 2130903169, 2130903170,
            2130903171, 2130903172, 2130903173, 2130903174, 2130903175, 2130903176, 2130903177, 2130903178,
            2130903179, 2130903389, 2130903390, 2130903391, 2130903392, 2130903393, 2130903394, 2130903397,
            2130903398, 2130903464, 2130903465, 2130903466, 2130903467, 2130903468, 2130903469, 2130903470,
            2130903471, 2130903476, 2130903477, 2130903478, 2130903479, 2130903480, 2130903481, 2130903483,
            2130903484, 2130903487, 2130903578, 2130903579, 2130903580, 2130903581, 2130903587, 2130903588,
            2130903589, 2130903590, 2130903935, 2130903936, 2130903937, 2130903938, 2130903939, 2130903948,
            2130903949, 2130903950, 2130903957, 2130903958, 2130903959, 2130904006, 2130904014, 2130904055,
            2130904056, 2130904057, 2130904058, 2130904059, 2130904060, 2130904061, 2130904087, 2130904088,
            2130904089};
    public static final int[] RESOURCE_ARRAY_134 = {16842804, 2130903472, 2130903473};
    /**
     * RESOURCE_ARRAY_135 has 30 elements and includes 2130903360 to 2130903365, which also appear
     * in RESOURCE_ARRAY_1.
     */
    public static final int[] RESOURCE_ARRAY_135 = {16842927, 16843072, 2130903187, 2130903276, 2130903277, 2130903360, 2130903361, 2130903362,
            2130903363, 2130903364, 2130903365, 2130903762, 2130903764, 2130903819, 2130903828, 2130903902,
            2130903903, 2130903955, 2130904082, 2130904084, 2130904085, 2130904220, 2130904224, 2130904225,
            2130904226, 2130904227, 2130904228, 2130904229, 2130904231, 2130904232};
    public static final int[] RESOURCE_ARRAY_136 = {16842804, 16842904, 16842965, 16842998, 16843071, 16843072, 16843087, 2130903123};
    /**
     * RESOURCE_ARRAY_137 has 12 elements; every one except the last is from the lower band.
     */
    public static final int[] RESOURCE_ARRAY_137 = {16843552, 16843553, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560,
            16843770, 16843840, 2130904260};
    public static final int[] RESOURCE_ARRAY_138 = {16842960, 2130903112, 2130903353, 2130903354, 2130903453, 2130903669, 2130903880, 2130903940,
            2130904054, 2130904261, 2130904263};
    /**
     * RESOURCE_ARRAY_139 holds 2130903357, then the four consecutive values from 2130903980 to
     * 2130903983.
     */
    public static final int[] RESOURCE_ARRAY_139 = {2130903357, 2130903980, 2130903981, 2130903982, 2130903983};
    public static final int[] RESOURCE_ARRAY_140 = {16842752, 16842970, 2130903925, 2130903928, 2130904194};
    /**
     * The first value in RESOURCE_ARRAY_141 is also the first element of RESOURCE_ARRAY_11 and
     * RESOURCE_ARRAY_75.
     */
    public static final int[] RESOURCE_ARRAY_141 = {16842964, 2130903123, 2130903124};
    /**
     * The single value in RESOURCE_ARRAY_142 is the first element of RESOURCE_ARRAY_39, 40, 42 and
     * 67.
     */
    public static final int[] RESOURCE_ARRAY_142 = {16842948};
    /**
     * RESOURCE_ARRAY_143 holds three lower-band values. Its first, 16842960, is also the first
     * element of RESOURCE_ARRAY_9, RESOURCE_ARRAY_123 and RESOURCE_ARRAY_138.
     */
    public static final int[] RESOURCE_ARRAY_143 = {16842960, 16842994, 16842995};
}

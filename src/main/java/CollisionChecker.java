/*
 * Resolves one frame of contacts between the player, enemy ships, the boss, drones and four
 * projectile lists held in the shared model `game.game`, and updates health, score, kill points,
 * lives, timers and dirty flags as it goes. `checkCollisions` is the only public method. It runs
 * the beam pass inline and then calls `checkMissileHits`, `checkShotHits`, `checkPickups` and
 * `checkBossCollision` in that order, so each later pass sees the `dead`, `finished`, `removed`,
 * `taken` and `deadType` marks left by earlier ones. Nothing is removed from a list here: entries
 * are only marked, and a matching dirty flag such as `shotsDirty` or `bombsDirty` is raised.
 * Contact is decided by `rectsOverlap` (any overlap) or `centerInside` (one box's centre lies in
 * the other), and the choice differs from pass to pass.
 */
import java.util.Random;
import java.util.Vector;

import javax.microedition.lcdui.game.Sprite;

public final class CollisionChecker {

	/**
	 * Model whose inner `game` object owns every list, counter and timer that this class reads or
	 * writes; each getter below reads through it on every call.
	 */
	private final SpaceWar game;
	/**
	 * Stun timer value written to delay when a shot with non-positive power hits.
	 */
	private int hitTime = 60;
	/**
	 * Sentinel written into `type` to retire an enemy, boss or drone while it stays in its list;
	 * every pass skips entries carrying it. Neither this field nor `hitTime` is reassigned
	 * anywhere in this class.
	 */
	private int deadType = 1000;

	CollisionChecker(SpaceWar gameModel) {
		this.game = gameModel;
	}

	/**
	 * Returns null while `MathUtil.isPaused()` reports true; every other getter always reads
	 * straight through to the model.
	 */
	private Vector getDrones() {
		return MathUtil.isPaused() ? null : game.game.bombs;
	}

	private Vector getShips() {
		return game.game.enemies;
	}

	private Vector getShots() {
		return game.game.shots;
	}

	/**
	 * Reads the model's `lasers` list. Its elements are cast to `Snake`, and the integer indices
	 * stored in any `links` array point into this list.
	 */
	private Vector getMissiles() {
		return game.game.lasers;
	}

	private Vector getBeams() {
		return game.game.beams;
	}

	private PlayerShip getPlayer() {
		return game.game.player;
	}

	private Sprite2 getBoss() {
		return game.game.boss;
	}

	/**
	 * Runs the beam pass first, then the other passes in a fixed order. A beam with
	 * `followsPlayer` strikes shots, ships, drones, the boss and opposing beams. Every other beam
	 * is tested only against the player's box.
	 */
	public final void checkCollisions() {

		for (int i = 0; i < getBeams().size(); i++) {

			EnemyFormation beam;
			// Formations with finished set are skipped. Hit code sets finished to retire a beam once
			// it has landed.
			if ((beam = (EnemyFormation) getBeams().elementAt(i)).finished) {
				continue;
			}
			if (beam.followsPlayer) {
				// Counts boss-part hits, armoured-part hits and beams cancelled. Only a positive
				// count retires this beam, so a beam that kills only plain enemies or drones keeps
				// running.
				int hitCount = 0;

				// ===== Lấy khung bao đòn đánh (dải laze) =====
				int hx = beam.getLeadX();
				int hy = beam.getLeadY();
				// The strip spans the formation's whole width from its lead point, with the fixed
				// thickness below.
				int hw = beam.getTotalWidth();
				int hh = 14; // độ dày cố định của dải

				// ================= 1) Shot chạm vs beam =================
				for (int t = 0; t < getShots().size(); t++) {
					Ship brick = (Ship) getShots().elementAt(t);
					int bx = brick.getPosX();
					int by = brick.getPosY();
					int bw = brick.getWidth();
					int bh = brick.getHeight();

					// Only shots whose `hit` flag is false are erased. In `checkShotHits` those
					// are the shots tested against the player, while shots with `hit` set go on to
					// strike enemies.
					if (!brick.removed && !brick.hit) {
						// Any overlap is enough here, unlike the centre test used for enemies, so
						// a shot grazing the edge of the strip is still erased.
						if (rectsOverlap(hx, hy, hw, hh, bx, by, bw, bh)) {
							brick.removed = true;
							game.game.shotsDirty = true;
						}
					}
				}

				// ================= 2) SHIPS chạm vs beam =================
				for (int t = 0; t < getShips().size(); t++) {
					Sprite2 enemy = (Sprite2) getShips().elementAt(t);
					// Skips entries already killed as singles (`dead`) or retired as multi-part
					// wholes (type set to `deadType`).
					if (enemy.dead || enemy.type == deadType) {
						continue;
					}
					// trường hợp enemy đơn:
					if (enemy.count == 0) {
						int ex = enemy.getX(), ey = enemy.getY();
						int ew = enemy.getFrameWidth(enemy.sizeIndex);
						int eh = enemy.getFrameHeight(enemy.sizeIndex);

						// Type 8 is skipped by the beam, missile and shot passes: no shot harms it,
						// and touching it costs the player all health in checkPickups.
						if (enemy.type == 8) {
							continue; // bỏ qua loại 8
						}
						// dùng tâm enemy nằm trong khung đòn đánh
						if (centerInside(hx, hy, hw, hh, ex, ey, ew, eh)) {
							// Score uses the type's value ten times and kill points once. For
							// example, if `getScore` returns 5, `levelScore` rises by 50 and
							// `killPoints` by 5.
							game.game.levelScore = game.game.levelScore + 10 * getScore(enemy.type);
							game.game.killPoints = game.game.killPoints + getScore(enemy.type);
							enemy.dead = true;
							game.game.effectsDirty = true;

							// Types 3 and 6 drop a bomb at their corner when killed. The missile
							// and shot passes apply the same rule.
							if (enemy.type == 3 || enemy.type == 6) {
								game.game.spawnBomb(ex, ey);
							}
							// A non-negative `links[0]` is an index into the missile list; the
							// missile tied to this enemy is retired along with it.
							if (enemy.links[0] >= 0) {
								Snake s = (Snake) getMissiles().elementAt(enemy.links[0]);
								s.finished = true;
								game.game.shotsDirty = true;
							}
							// Effect kind 1 is placed at the enemy's top-left corner here, whereas
							// the other passes centre it on the enemy.
							game.game.spawnEffect(ex, ey, 1, -1, enemy, null);

						}
					} else {
						// enemy dạng "từng bộ phận"
						int destroyed = 0;
						// Parts already at zero hp are skipped. Every live part whose centre meets
						// the strip is struck in the same frame.
						for (int part = 0; part < enemy.count; part++) {
							if (enemy.hp[part] <= 0) {
								continue;
							}

							int ex = enemy.getSegX(part);
							int ey = enemy.getSegY(part);
							int ew = enemy.getFrameWidth(enemy.frames[part]);
							int eh = enemy.getFrameHeight(enemy.frames[part]);

							// tâm part nằm trong khung đòn đánh?
							if (centerInside(hx, hy, hw, hh, ex, ey, ew, eh)) {
								boolean effect = true;
								// An armoured type-12 part past stage 9 takes hitPower damage and
								// counts as a hit. With frame below 2 the damage and the hit count
								// are undone and no effect spawns, so the net change is zero.
								// Every other multi-part enemy loses the part at once.
								if (enemy.type == 12 && enemy.variant > 9) {
									hitCount++;
									enemy.hp[part] = enemy.hp[part] - beam.hitPower;
									if (enemy.frame < 2) {
										hitCount--;
										enemy.hp[part] = enemy.hp[part] + beam.hitPower; // KHÔNG GIẢM MÁU
										effect = false; // KHÔNG HIỆN ANIMATION
									}
								} else {
									enemy.hp[part] = 0; // enemy khác die ngay
								}

								// After the armoured undo, `hp` is back to its old positive value,
								// so the branch falls through to the `else` and no spark shows
								// because `effect` is false.
								if (enemy.hp[part] <= 0) {
									if (enemy.links[part] >= 0) {
										Snake s = (Snake) getMissiles().elementAt(enemy.links[part]);
										s.finished = true;
										game.game.shotsDirty = true;
									}
									game.game.spawnEffect(ex, ey, 1, part, enemy, null);

								} else {
									if (effect) {
										// Centres a spark on the part. For example, with `ex` 100,
										// `ew` 40 and a spark frame 20 wide, the spark starts at
										// 100 + 20 − 10 = 110.
										game.game.spawnEffect(ex + ew / 2 - MathUtil.frameWidth(-50) / 2,
												ey + eh / 2 - MathUtil.frameHeight(-50) / 2, 0, part, enemy, null);
									}
								}
							}
						}

						// Counts parts at zero, including parts lost in earlier frames. The whole
						// enemy pays out only once, because its type then becomes `deadType` and
						// later passes skip it.
						for (int part = 0; part < enemy.count; part++) {
							if (enemy.hp[part] <= 0) {
								destroyed++;
							}
						}
						if (destroyed == enemy.count) {

							// On level 3 an armoured type-12 kill pays a flat 350 score and 35
							// killPoints and lowers the boss's count. It does not pay the type's
							// score.
							if (enemy.type == 12 && enemy.variant > 9 && game.game.currentLevel == 3) {
								// Lowers the level-3 boss's counter. `checkShotHits` ends by
								// killing that boss once the counter reaches zero.
								getBoss().count--;
								game.game.levelScore = game.game.levelScore + 350;
								game.game.killPoints = game.game.killPoints + 35;
							} else {
								game.game.levelScore = game.game.levelScore + 10 * getScore(enemy.type);
								game.game.killPoints = game.game.killPoints + getScore(enemy.type);
							}

							// Multi-part enemies are retired through `type`, not `dead`, so their
							// `dead` flag stays false.
							enemy.type = deadType;

						}

					}
				}

				// ================= 3) DRONES chạm vs beam =================
				if (game.game.currentLevel > 2) {
					for (int t = 0; t < getDrones().size(); t++) {
						Drone bomb = (Drone) getDrones().elementAt(t);
						int ex = bomb.getX(), ey = bomb.getY();
						int ew = bomb.getWidth(), eh = bomb.getHeight();

						// Taken, non-solid and type-10 drones are passed over. Type-10 drones and
						// higher are collected by the player in `checkPickups` instead.
						if (!bomb.taken && bomb.isSolid() && bomb.type != 10) {
							if (centerInside(hx, hy, hw, hh, ex, ey, ew, eh)) {
								game.game.bombsDirty = true;
								// Each drone brought down advances `missionProgressView` by one.
								// Drones pay no score.
								game.game.missionProgressView++;
								// Type 9 is retired through `taken`; every other type is retired
								// through `deadType`.
								if (bomb.type == 9) {
									bomb.taken = true;
								} else {
									bomb.type = deadType;
								}
								game.game.spawnEffect(ex, ey, 1, -1, null, bomb);
							}
						}
					}
				}

				// ================= 4) BOSS chạm vs beam =================
				if (getBoss() != null && !getBoss().dead && getBoss().type != deadType) {
					if (game.game.currentLevel != 3) {

						Sprite2 enemy = getBoss();
						// `part` keeps the index of the last part destroyed in this pass (0 if
						// none), which places the final explosion.
						int dead = 0;
						int part = 0;

						// Each live part meeting the strip takes the full `hitPower`. A beam
						// crossing three parts therefore damages all three in one frame.
						for (int pa = 0; pa < enemy.count; pa++) {

							if (enemy.hp[pa] > 0) {

								int ex = enemy.getSegX(pa);
								int ey = enemy.getSegY(pa);
								int ew = enemy.getFrameWidth(enemy.frames[pa]);
								int eh = enemy.getFrameHeight(enemy.frames[pa]);

								// tâm part nằm trong khung đòn đánh?
								if (centerInside(hx, hy, hw, hh, ex, ey, ew, eh)) {

									hitCount++;
									// `hp` may go below zero; later tests only check `<= 0`.
									enemy.hp[pa] = enemy.hp[pa] - beam.hitPower;

									if (enemy.hp[pa] <= 0) {

										// A destroyed boss part normally advances one frame to its
										// broken image. Part 1 on level 5 jumps to frame 94 and
										// resets subOverlayId to -1 instead.
										if (pa == 1 && game.game.currentLevel == 5) {
											System.out.println("level 5");
											enemy.frames[pa] = 94;
											enemy.subOverlayId = -1;
										} else {
											// A destroyed part advances one frame, presumably to a
											// damaged look, so its box is measured from the new
											// frame from then on.
											enemy.frames[pa]++;
										}
										part = pa;

										if (enemy.links[pa] >= 0) {
											Snake s = (Snake) getMissiles().elementAt(enemy.links[pa]);
											s.finished = true;
											game.game.shotsDirty = true;
										}
										game.game.spawnEffect(ex, ey, 1, pa, enemy, null);

									} else {
										game.game.spawnEffect(ex + ew / 2 - MathUtil.frameWidth(-50) / 2,
												ey + eh / 2 - MathUtil.frameHeight(-50) / 2, 0, pa, enemy, null);
									}

								}

							}
						}

						for (int pa = 0; pa < enemy.count; pa++) {
							if (enemy.hp[pa] <= 0) {
								dead++;
							}
						}

						// All parts at zero retire the boss and pay the boss type's score.
						if (dead == enemy.count) {
							game.game.levelScore = game.game.levelScore + 10 * getScore(enemy.type);
							game.game.killPoints = game.game.killPoints + getScore(enemy.type);
							enemy.type = deadType;
							// Effect kind 2 is spawned at the last destroyed part's segment
							// position.
							game.game.spawnEffect(enemy.getSegX(part), enemy.getSegY(part), 2, part, enemy, null);
							// bossActive is set when the boss dies. Level 3 sets it in
							// checkShotHits instead.
							game.game.bossActive = true;

						}

					}
				}

				// ================= 5) beam1 chạm beam2 =====================
				for (int t = 0; t < getBeams().size(); t++) {

					if (t == i) {
						continue; // bỏ qua chính nó
					}
					EnemyFormation beam2;
					if ((beam2 = (EnemyFormation) getBeams().elementAt(t)).finished) {
						continue;
					}
					// Only beams without `followsPlayer` can be cancelled; two beams that both
					// follow the player pass through each other.
					if (beam2.followsPlayer) {
						continue;
					}

					int bx2 = beam2.getLeadX(); // điểm đầu của beam2
					int by2 = beam2.getLeadY();
					int bw2 = beam2.getTotalWidth(); // chiều dài beam2 (tương tự hw)
					int bh2 = 14; // dày tương tự

					// A cancelled beam also clears the `shielded` flag of the sprite that owns it.
					if (centerInside(hx, hy, hw, hh, bx2, by2, bw2, bh2)) {
						hitCount++;
						beam2.finished = true;
						game.game.shotsDirty = true;
						beam2.parent.shielded = false;
					}
				}

				// Any counted hit spends this beam and clears the player's `shielded` flag.
				if (hitCount > 0) {
					System.out.println("con me");
					beam.finished = true;
					game.game.shotsDirty = true;
					getPlayer().shielded = false;
				}

			} else {

				// beam này va chạm với PLAYER
				Sprite2 ship = getPlayer();
				// Skips the rest of this beam's checks while the player is dead.
				if (getPlayer().dead) {
					continue;
				}

				// Box người chơi
				int px = ship.getX(), py = ship.getY();
				int pw = ship.getFrameWidth(ship.sizeIndex);
				int ph = ship.getFrameHeight(ship.sizeIndex);

				// Quét từng viên đạn trong formation của beam
				for (int k = 0; k < beam.getImageIds().length; k++) {
					if (!beam.getAlive()[k]) {
						continue;
					}

					int xi = beam.getXs()[k];
					int yi = beam.getYs()[k];
					int bw = MathUtil.frameWidth(beam.getImageIds()[k]);
					int bh = MathUtil.frameHeight(beam.getImageIds()[k]);

					if (centerInside(xi, yi, bw, bh, px, py, pw, ph)) {

						// While slot 4 or slot 5 of `weaponOwned` is 1, the element is absorbed:
						// the beam is retired and a kind-0 effect is centred on the player.
						if (hasPowerup()) {

							// Only slot 4, the one tied to `shieldTime`, is spent on absorption.
							// Slot 5 is left as it is and keeps blocking.
							if (game.game.weaponOwned[4] == 1) {
								game.game.shieldTime = 0;
								game.game.weaponOwned[4] = -1;
							}

							// để lấy TÂM tàu: top-left + size/2
							int centerX = getPlayer().getX() + MathUtil.frameWidth(getPlayer().sizeIndex) / 2;
							int centerY = getPlayer().getY() + MathUtil.frameHeight(getPlayer().sizeIndex) / 2;

							// góc trái trên của hiệu ứng = tâm - size/2
							int startX = centerX - MathUtil.frameWidth(-51) / 2;
							int startY = centerY - MathUtil.frameHeight(-51) / 2;

							game.game.spawnEffect(startX, startY, 0, -1, getPlayer(), null);
							beam.finished = true;
							game.game.shotsDirty = true;
							break;
						}

						// TRÚNG: chết ngay, kết thúc
						System.out.println(beam.getImageIds()[k] + " " + k + "chet" + xi + " " + yi + " " + bw + " " + bh
								+ " " + px + " " + py + " " + pw + " " + ph);
						// An unblocked element kills the player outright whatever their health,
						// and costs one life.
						getPlayer().dead = true;
						game.game.lives--;

						// để lấy TÂM tàu: top-left + size/2
						int centerX = getPlayer().getX() + MathUtil.frameWidth(getPlayer().sizeIndex) / 2;
						int centerY = getPlayer().getY() + MathUtil.frameHeight(getPlayer().sizeIndex) / 2;

						// góc trái trên của hiệu ứng = tâm - size/2
						int startX = centerX - MathUtil.frameWidth(-51) / 2;
						int startY = centerY - MathUtil.frameHeight(-51) / 2;

						game.game.spawnEffect(startX, startY, 1, -1, getPlayer(), null);
						// The missile linked to the player is retired and the link cleared.
						if (getPlayer().links[0] != -1) {
							Snake s = (Snake) getMissiles().elementAt(getPlayer().links[0]);
							s.finished = true;
							getPlayer().links[0] = -1;
						}
						// One fatal element ends the test for this beam.
						break;
					}
				}
			}

		}

		if (getBoss() != null && game.game.currentLevel == 3) {
			System.out.println("gunNum thunder" + getBoss().count);
		}

		// The order matters: missiles run before shots, so the level-3 boss counter lowered here
		// is already included when `checkShotHits` tests it for zero.
		checkMissileHits();

		if (getBoss() != null && game.game.currentLevel == 3) {
			System.out.println("gunNum Laser" + getBoss().count);
		}

		checkShotHits();

		if (getBoss() != null && game.game.currentLevel == 3) {
			System.out.println("gunNum Bullet" + getBoss().count);
		}

		checkPickups();
		checkBossCollision();

	}

	/**
	 * Tests every unfinished missile. A `looping` missile strikes ships, drones and the boss; any
	 * other missile is tested only against the player. Its contact box is measured from the tail
	 * (`getTailX`, `getTailY`, `getSpan`, `getExtent`), and `remaining` is the damage it can still
	 * deal.
	 */
	private void checkMissileHits() {
		for (int i = 0; i < getMissiles().size(); i++) {

			Snake missile;

			if ((missile = (Snake) getMissiles().elementAt(i)).finished) {
				continue;
			}
			if (missile.looping) {

				if (missile.isActive()) {
					for (int j = 0; j < getShips().size(); j++) {

						Sprite2 ship = (Sprite2) getShips().elementAt(j);

						if (ship.dead || ship.type == deadType) {
							continue;
						}

						if (ship.count == 0) {

							// SINGLE ENEMY
							int ex = ship.getX(), ey = ship.getY();
							int ew = ship.getFrameWidth(ship.sizeIndex);
							int eh = ship.getFrameHeight(ship.sizeIndex);

							int mx = missile.getTailX(), my = missile.getTailY();
							int mw = missile.getSpan(), mh = missile.getExtent();

							// As in the beam pass, type 8 is immune to missiles.
							if (ship.type == 8) {
								continue;
							}

							// A single-body enemy dies on any overlap regardless of `remaining`.
							// Since `remaining` is not spent here, one missile can kill several
							// single enemies.
							if (rectsOverlap(mx, my, mw, mh, ex, ey, ew, eh)) {
								game.game.levelScore = game.game.levelScore + 10 * getScore(ship.type);
								game.game.killPoints = game.game.killPoints + getScore(ship.type);
								ship.health = 0;
								ship.dead = true;

								if (ship.type == 3 || ship.type == 6) {
									game.game.spawnBomb(ex, ey);
								}
								// Here only type 6 gives up its linked missile on death.
								if (ship.type == 6 && ship.links[0] >= 0) {
									Snake s = (Snake) getMissiles().elementAt(ship.links[0]);
									s.finished = true;
									game.game.shotsDirty = true;
									ship.links[0] = -1;
								}

								// để lấy TÂM tàu: top-left + size/2
								int centerX = ship.getX() + MathUtil.frameWidth(ship.sizeIndex) / 2;
								int centerY = ship.getY() + MathUtil.frameHeight(ship.sizeIndex) / 2;

								// góc trái trên của hiệu ứng = tâm - size/2
								int startX = centerX - MathUtil.frameWidth(-51) / 2;
								int startY = centerY - MathUtil.frameHeight(-51) / 2;

								game.game.spawnEffect(startX, startY, 1, -1, ship, null);
								game.game.enemiesDirty = true;

							}

						} else {
							// ĐA BỘ PHẬN
							int destroyed = 0;
							// Counts armoured hits on this ship. When the count is positive, the
							// missile's damage is spent after the part loop.
							int hitCount = 0;
							for (int p = 0; p < ship.count; p++) {
								if (ship.hp[p] <= 0) {
									continue;
								}

								int ex = ship.getSegX(p), ey = ship.getSegY(p);
								int ew = ship.getFrameWidth(ship.frames[p]);
								int eh = ship.getFrameHeight(ship.frames[p]);

								if (rectsOverlap(missile.getTailX(), missile.getTailY(), missile.getSpan(),
										missile.getExtent(), ex, ey, ew, eh)) {

									boolean effect = true;

									if (ship.type == 12 && ship.variant > 9) {
										hitCount++;
										// Armoured parts lose the missile's remaining damage. When
										// frame is below 2 the change is undone, as in the beam
										// pass.
										ship.hp[p] -= missile.remaining;
										if (ship.frame < 2) {
											hitCount--;
											ship.hp[p] += missile.remaining; // KHÔNG GIẢM MÁU
											effect = false;
										}

									} else {
										ship.hp[p] = 0;
									}

									// A type-15 ship loses its linked missile on any part hit, not
									// only on a kill.
									if (ship.type == 15 && ship.links[0] >= 0) {
										Snake s = (Snake) getMissiles().elementAt(ship.links[0]);
										s.finished = true;
										game.game.shotsDirty = true;
										ship.links[0] = -1;
									}

									// hieu ung no
									int startX = ship.getSegX(p) + MathUtil.frameWidth(ship.frames[p]) / 2
											- MathUtil.frameWidth(-50) / 2;
									int startY = ship.getSegY(p) + MathUtil.frameHeight(ship.frames[p]) / 2
											- MathUtil.frameHeight(-50) / 2;

									// A destroyed part gets a kind-1 effect and ends the part
									// loop. A surviving part gets a kind-0 spark only when
									// `effect` is still true.
									if (ship.hp[p] <= 0) {
										game.game.spawnEffect(startX, startY, 1, p, ship, null);
										break;
									}
									if (effect) {
										game.game.spawnEffect(startX, startY, 0, p, ship, null);
									}

									break; // mỗi missile chỉ gây 1 lần lên 1 bộ phận

								}

							}

							// Only an armoured hit that was not undone zeroes `remaining`.
							// Instantly destroyed unarmoured parts leave the missile's damage
							// intact.
							if (hitCount > 0) {
								missile.remaining = 0;
							}
							for (int p = 0; p < ship.count; p++) {
								if (ship.hp[p] <= 0) {
									destroyed++;
								}
							}

							if (destroyed == ship.count) {
								if (ship.type == 12 && ship.variant > 9 && game.game.currentLevel == 3) {
									game.game.levelScore = game.game.levelScore + 350;
									game.game.killPoints = game.game.killPoints + 35;
									getBoss().count--;
								} else {
									game.game.levelScore = game.game.levelScore + 10 * getScore(ship.type);
									game.game.killPoints = game.game.killPoints + getScore(ship.type);
								}
								ship.type = deadType;
							}
						}

					}

				}

				if (missile.isActive()) {
					if (game.game.currentLevel > 2) {
						for (int j = 0; j < getDrones().size(); j++) {

							// BOMB
							Drone bomb = (Drone) getDrones().elementAt(j);
							int ax = missile.getTailX(), ay = missile.getTailY();
							int aw = missile.getSpan(), ah = missile.getExtent();
							int cx = bomb.getX(), cy = bomb.getY();
							int cw = bomb.getWidth(), ch = bomb.getHeight();
							if (!bomb.taken && bomb.isSolid() && bomb.type != 10) {
								// Drones use the centre test, and a single touch brings one down
								// whatever `remaining` holds.
								if (centerInside(ax, ay, aw, ah, cx, cy, cw, ch)) {
									game.game.missionProgressView++;
									if (bomb.type == 9) {
										bomb.taken = true;
									} else {
										bomb.type = deadType;
									}
									game.game.bombsDirty = true;
									game.game.spawnEffect(cx, cy, 1, -1, null, bomb);
								}
							}
						}
					}
				}

				// The level-3 boss is excluded, as in the beam pass.
				if (missile.isActive() && getBoss() != null && game.game.currentLevel != 3 && !getBoss().dead
						&& getBoss().type != deadType) {
					Sprite2 ship = getBoss();
					int destroyed = 0;

					int hitCount = 0;
					int part = -1;
					for (int p = 0; p < ship.count; p++) {
						int ex = ship.getSegX(p), ey = ship.getSegY(p);
						int ew = ship.getFrameWidth(ship.frames[p]);
						int eh = ship.getFrameHeight(ship.frames[p]);
						int mx = missile.getTailX(), my = missile.getTailY();
						int mw = missile.getSpan(), mh = missile.getExtent();
						// Every part whose box meets the missile's centre takes the full
						// `remaining`, because `remaining` is zeroed only after the loop. For
						// example, with `remaining` 5, two parts under the missile each lose 5.
						if (centerInside(mx, my, mw, mh, ex, ey, ew, eh)) {
							if (ship.hp[p] > 0) {
								ship.hp[p] -= missile.remaining;
								hitCount++;

								if (ship.hp[p] <= 0) {
									if (p == 1 && game.game.currentLevel == 5) {
										System.out.println("level 5");
										ship.frames[p] = 94;
										ship.subOverlayId = -1;
									} else {
										ship.frames[p]++;

									}
									part = p;

									if (ship.links[p] >= 0) {
										Snake s = (Snake) getMissiles().elementAt(ship.links[p]);
										s.finished = true;
										game.game.shotsDirty = true;
										ship.links[p] = -1;
									}

									int startX = ship.getSegX(p) + MathUtil.frameWidth(ship.frames[p]) / 2
											- MathUtil.frameWidth(-51) / 2;
									int startY = ship.getSegY(p) + MathUtil.frameHeight(ship.frames[p]) / 2
											- MathUtil.frameHeight(-51) / 2;
									game.game.spawnEffect(startX, startY, 1, p, ship, null);

								} else {
									// The spark for a surviving boss part sits on the part's
									// bottom edge, while the other passes centre it vertically.
									game.game.spawnEffect(ex + ew / 2 - MathUtil.frameWidth(-50) / 2,
											ey + eh - MathUtil.frameHeight(-50), 0, p, ship, null);
								}

							}
						}
					}

					// Any boss hit spends the missile's damage.
					if (hitCount > 0) {
						missile.remaining = 0;
					}

					for (int p = 0; p < ship.count; p++) {
						if (ship.hp[p] <= 0) {
							destroyed++;
						}
					}

					if (destroyed == ship.count) {
						game.game.levelScore = game.game.levelScore + 10 * getScore(ship.type);
						game.game.killPoints = game.game.killPoints + getScore(ship.type);
						ship.type = deadType;
						game.game.spawnEffect(ship.getSegX(part), ship.getSegY(part), 2, part, ship, null);
						game.game.bossActive = true;

					}
				}

			} else {

				// missile của địch chạm PLAYER
				int px = getPlayer().getX();
				int py = getPlayer().getY();
				int pw = MathUtil.frameWidth(getPlayer().sizeIndex);
				int ph = MathUtil.frameHeight(getPlayer().sizeIndex);
				int mx = missile.getTailX();
				int my = missile.getTailY();
				int mw = missile.getSpan();
				int mh = missile.getExtent();
				System.out.println("va cham 1 " + mx + " " + my + " " + mw + " " + mh + " " + px + " " + py + " " + pw
						+ " " + ph);
				if (missile.isActive() && !getPlayer().dead && centerInside(mx, my, mw, mh, px, py, pw, ph)) {
					System.out.println("va cham" + missile.remaining);
					// Without a powerup the player loses `remaining` health. With one, the missile
					// is retired and its owner's link cleared: the owner's `links[slot]` when
					// `slot` is non-negative, otherwise `links[0]`.
					if (!hasPowerup()) {
						getPlayer().health -= missile.remaining;
					} else {
						if (game.game.weaponOwned[4] == 1) {
							game.game.shieldTime = 0;
							game.game.weaponOwned[4] = -1;
						}
						missile.finished = true;
						if (missile.slot >= 0) {
							missile.level.links[missile.slot] = -1;
						} else {
							missile.level.links[0] = -1;
						}
					}
					// Zeroing `remaining` makes the missile deal damage only once, even if it
					// stays in contact over later frames.
					if (missile.remaining > 0) {
						missile.remaining = 0;
					}
					// On death the method returns at once, so missiles later in the list are not
					// checked this frame.
					if (getPlayer().health <= 0) {
						getPlayer().dead = true;
						game.game.lives--;
						if (getPlayer().links[0] >= 0) {
							Snake s = (Snake) getMissiles().elementAt(getPlayer().links[0]);
							s.finished = true;
							game.game.shotsDirty = true;
							getPlayer().links[0] = -1;
						}
						int startX = getPlayer().getX() + MathUtil.frameWidth(getPlayer().sizeIndex) / 2
								- MathUtil.frameWidth(-51) / 2;
						int startY = getPlayer().getY() + MathUtil.frameHeight(getPlayer().sizeIndex) / 2
								- MathUtil.frameHeight(-51) / 2;
						game.game.spawnEffect(startX, startY, 1, -1, getPlayer(), null);
						return;
					}
					// Any touch that is not fatal, including one blocked by a powerup, shows a
					// kind-0 effect centred on the player.
					int startX = getPlayer().getX() + MathUtil.frameWidth(getPlayer().sizeIndex) / 2
							- MathUtil.frameWidth(-51) / 2;
					int startY = getPlayer().getY() + MathUtil.frameHeight(getPlayer().sizeIndex) / 2
							- MathUtil.frameHeight(-51) / 2;
					game.game.spawnEffect(startX, startY, 0, -1, getPlayer(), null);
				}
			}

		}
	}

	/**
	 * Shots with `hit` set strike ships, the boss and drones; all other shots are tested against
	 * the player. Positive `power` deals damage, while zero or negative `power` stuns or applies a
	 * special effect. The shot is removed only after every target has been tested, so one shot can
	 * strike several targets in the same frame.
	 */
	private void checkShotHits() {
		for (int i = 0; i < getShots().size(); i++) {
			Ship brick;
			// Hit tests use posX and posY. Hit effects are placed from getPosX and getPosY.
			int bx = (brick = (Ship) getShots().elementAt(i)).posX;
			int by = brick.posY;
			int bw = brick.getWidth();
			int bh = brick.getHeight();
			int hitCount = 0;
			if (!brick.removed) {
				if (brick.hit) {
					for (int j = 0; j < getShips().size(); j++) {
						Sprite2 enemy;
						int enemyType = (enemy = (Sprite2) getShips().elementAt(j)).type;
						if (!enemy.dead && enemy.type != deadType) {
							if (enemy.count == 0) {
								boolean stunned = false;
								int ex = enemy.getX();
								int ey = enemy.getY();
								int ew = enemy.getFrameWidth(enemy.sizeIndex);
								int eh = enemy.getFrameHeight(enemy.sizeIndex);
								if (enemy.type != 8 && rectsOverlap(bx, by, bw, bh, ex, ey, ew, eh)) {
									// With positive power, health drops by `power`; for example, 3
									// health and power 2 leave 1, and a kind-0 spark appears at
									// the shot.
									if (brick.power > 0) {
										enemy.health -= brick.power;
									} else {
										// power <= 0: trừ 1 máu và làm choáng
										enemy.health--;
										// Stun writes `hitTime` (60) into the enemy's first delay
										// counter and retires its linked missile.
										enemy.delay[0] = hitTime;
										stunned = true;
										if (enemy.links[0] >= 0) {
											Snake s = (Snake) getMissiles().elementAt(enemy.links[0]);
											s.finished = true;
											enemy.links[0] = -1;
											game.game.shotsDirty = true;
										}
									}
									hitCount++;
									if (enemy.health <= 0) {
										game.game.levelScore = game.game.levelScore + 10 * getScore(enemy.type);
										game.game.killPoints = game.game.killPoints + getScore(enemy.type);
										enemy.dead = true;
										int startX = enemy.getX() + MathUtil.frameWidth(enemy.sizeIndex) / 2
												- MathUtil.frameWidth(-51) / 2;
										int startY = enemy.getY() + MathUtil.frameHeight(enemy.sizeIndex) / 2
												- MathUtil.frameHeight(-51) / 2;
										game.game.spawnEffect(startX, startY, 1, -1, enemy, null);
										if (enemy.type == 3 || enemy.type == 6) {
											game.game.spawnBomb(ex, ey);
										}
										// A killed single enemy gives up every linked missile, not
										// just the first.
										for (int l = 0; l < enemy.links.length; l++) {
											if (enemy.links[l] >= 0) {
												Snake s = (Snake) getMissiles().elementAt(enemy.links[l]);
												s.finished = true;
												enemy.links[l] = -1;
												game.game.shotsDirty = true;
											}
										}
										game.game.enemiesDirty = true;
									} else if (!stunned) {
										game.game.spawnEffect(brick.getPosX(), brick.getPosY() - MathUtil.frameHeight(-50), 0,
												-1, enemy, null);
									}
									if (stunned) {
										game.game.spawnEffect(ex, ey, 7, -1, enemy, null);
									}
								}
							} else {
								int destroyed = 0;
								for (int p = 0; p < enemy.count; p++) {
									if (enemy.hp[p] > 0) {
										boolean stunned = false;
										boolean damaged = false;
										int ex = enemy.getSegX(p);
										int ey = enemy.getSegY(p);
										if (rectsOverlap(bx, by, bw, bh, ex, ey, enemy.getFrameWidth(enemy.frames[p]),
												enemy.getFrameHeight(enemy.frames[p])) && enemy.hp[p] > 0) {
											hitCount++;
											if (brick.power > 0) {
												enemy.hp[p] -= brick.power;
												damaged = true;
												// Here type 12 with frame below 2 ignores the damage
												// at any stage. A stun still applies.
												if (enemy.type == 12 && enemy.frame < 2) {
													enemy.hp[p] += brick.power; // KHÔNG GIẢM MÁU
													damaged = false;
													hitCount--;
												}
											} else {
												enemy.hp[p]--;
												enemy.delay[p] = hitTime;
												stunned = true;
												if (enemy.links[p] >= 0) {
													Snake s = (Snake) getMissiles().elementAt(enemy.links[p]);
													s.finished = true;
													enemy.links[p] = -1;
													game.game.shotsDirty = true;
												}
											}
											if (enemy.hp[p] <= 0) {
												int startX = enemy.getSegX(p) + MathUtil.frameWidth(enemy.frames[p]) / 2
														- MathUtil.frameWidth(-51) / 2;
												int startY = enemy.getSegY(p) + MathUtil.frameHeight(enemy.frames[p]) / 2
														- MathUtil.frameHeight(-51) / 2;
												game.game.spawnEffect(startX, startY, 1, p, enemy, null);
												// A part killed by positive damage releases its
												// linked missile only for types 15 and 6. The stun
												// path has already released it.
												if ((enemyType == 15 || enemyType == 6) && enemy.links[p] >= 0) {
													Snake s = (Snake) getMissiles().elementAt(enemy.links[p]);
													s.finished = true;
													enemy.links[p] = -1;
													game.game.shotsDirty = true;
												}
											} else if (!stunned && damaged) {
												game.game.spawnEffect(brick.getPosX(),
														brick.getPosY() - MathUtil.frameHeight(-50), 0, p, enemy, null);
											}
											if (stunned) {
												game.game.spawnEffect(ex, ey, 7, p, enemy, null);
											}
										}
									}
								}
								for (int p = 0; p < enemy.count; p++) {
									if (enemy.hp[p] <= 0) {
										destroyed++;
									}
								}
								// Same payout as the beam pass: a flat 350/35 and a counter drop
								// for armoured type 12 on level 3, otherwise the type's score.
								if (destroyed == enemy.count) {
									if (enemy.type == 12 && enemy.variant > 9 && game.game.currentLevel == 3) {
										getBoss().count--;
										game.game.levelScore = game.game.levelScore + 350;
										game.game.killPoints = game.game.killPoints + 35;
									} else {
										game.game.levelScore = game.game.levelScore + 10 * getScore(enemy.type);
										game.game.killPoints = game.game.killPoints + getScore(enemy.type);
									}
									enemy.type = deadType;
								}
							}
						}
					}

					// The boss has no armour rule here, and every part under the shot is damaged.
					if (getBoss() != null && game.game.currentLevel != 3 && !getBoss().dead
							&& getBoss().type != deadType) {
						Sprite2 enemy = getBoss();
						// `part` defaults to 0, so the final explosion falls on part 0 when no
						// part died in this pass.
						int part = 0;
						int destroyed = 0;
						for (int p = 0; p < enemy.count; p++) {
							boolean stunned = false;
							int ex = enemy.getSegX(p);
							int ey = enemy.getSegY(p);
							if (rectsOverlap(bx, by, bw, bh, ex, ey, enemy.getFrameWidth(enemy.frames[p]),
									enemy.getFrameHeight(enemy.frames[p])) && enemy.hp[p] > 0) {
								if (brick.power > 0) {
									enemy.hp[p] -= brick.power;
								} else {
									enemy.hp[p]--;
									enemy.delay[p] = hitTime;
									stunned = true;
									if (enemy.links[p] >= 0) {
										Snake s = (Snake) getMissiles().elementAt(enemy.links[p]);
										s.finished = true;
										enemy.links[p] = -1;
										game.game.shotsDirty = true;
									}
								}
								hitCount++;
								if (enemy.hp[p] <= 0) {
									if (p == 1 && game.game.currentLevel == 5) {
										System.out.println("level 5");
										enemy.frames[p] = 94;
										enemy.subOverlayId = -1;
									} else {
										enemy.frames[p]++;
									}
									part = p;
									int startX = enemy.getSegX(p) + MathUtil.frameWidth(enemy.frames[p]) / 2
											- MathUtil.frameWidth(-51) / 2;
									int startY = enemy.getSegY(p) + MathUtil.frameHeight(enemy.frames[p]) / 2
											- MathUtil.frameHeight(-51) / 2;
									game.game.spawnEffect(startX, startY, 1, p, enemy, null);
									if (enemy.links[p] != -1) {
										Snake s = (Snake) getMissiles().elementAt(enemy.links[p]);
										s.finished = true;
										enemy.links[p] = -1;
										game.game.shotsDirty = true;
									}
								} else if (!stunned) {
									game.game.spawnEffect(brick.getPosX(), brick.getPosY() - MathUtil.frameHeight(-50), 0,
											p, enemy, null);
								}
							}
							// `stunned` is set only inside the hit branch, so only parts actually
							// stunned get the kind-7 effect.
							if (stunned) {
								game.game.spawnEffect(ex, ey, 7, p, enemy, null);
							}
						}
						for (int p = 0; p < enemy.count; p++) {
							if (enemy.hp[p] <= 0) {
								destroyed++;
							}
						}
						if (destroyed == enemy.count) {
							game.game.levelScore = game.game.levelScore + 10 * getScore(enemy.type);
							game.game.killPoints = game.game.killPoints + getScore(enemy.type);
							enemy.type = deadType;
							game.game.spawnEffect(enemy.getSegX(part), enemy.getSegY(part), 2, part, enemy, null);
							game.game.bossActive = true;
							System.out.println("Boss chet");
						}
					}

					// Power −5 stuns a drone for 60 ticks and costs it 1 health. Any other
					// non-positive power still counts as a hit, so the shot is spent with a spark
					// but no damage.
					if (game.game.currentLevel > 2) {
						for (int j = 0; j < getDrones().size(); j++) {
							boolean stunned = false;
							Drone bomb;
							int cx = (bomb = (Drone) getDrones().elementAt(j)).getX();
							int cy = bomb.getY();
							int cw = bomb.getWidth();
							int ch = bomb.getHeight();
							if (!bomb.taken && bomb.isSolid() && bomb.type != 10
									&& centerInside(bx, by, bw, bh, cx, cy, cw, ch)) {
								hitCount++;
								if (brick.power > 0) {
									bomb.health -= brick.power;
								} else if (brick.power == -5) {
									bomb.health--;
									bomb.pauseTicks = 60;
									stunned = true;
								}
								if (bomb.health <= 0) {
									game.game.bombsDirty = true;
									game.game.missionProgressView++;
									if (bomb.type == 9) {
										bomb.taken = true;
									} else {
										bomb.type = deadType;
									}
									game.game.spawnEffect(cx, cy, 1, -1, null, bomb);
								} else if (!stunned) {
									game.game.spawnEffect(bx, by, 0, -1, null, bomb);
								}
							}
							if (stunned) {
								game.game.spawnEffect(cx, cy, 7, -1, null, bomb);
							}
						}
					}
				} else if (!getPlayer().dead && rectsOverlap(bx, by, bw, bh, getPlayer().getX(), getPlayer().getY(),
						getPlayer().getFrameWidth(getPlayer().sizeIndex),
						getPlayer().getFrameHeight(getPlayer().sizeIndex))) {
					// đạn của địch chạm PLAYER
					hitCount++;
					// Positive power harms the player only without a powerup. While slot 5 is 1,
					// the shot is reflected and `hitCount` reset, so it stays alive. With only
					// slot 4 active, the shot is absorbed and removed, and slot 4 is not spent.
					if (brick.power > 0) {
						if (!hasPowerup()) {
							getPlayer().health -= brick.power;
						} else if (game.game.weaponOwned[5] == 1) {
							brick.reflect();
							hitCount = 0;
						}
					} else if (!hasPowerup()) {
						// power âm: loại hiệu ứng đặc biệt lên player
						switch (brick.power) {
							case -4:
								if (game.game.shockTime == 0) {
									game.game.spawnEffect(getPlayer().getX(), getPlayer().getY(), 4, -1, getPlayer(), null);
									game.game.shockTime = 60;
								}
								break;
							case -3:
								game.game.controlsFlipped = 80;
								break;
							case -2:
								if (game.game.slowTime == 0) {
									game.game.spawnEffect(getPlayer().getX(), getPlayer().getY(), 3, -1, getPlayer(), null);
								}
								game.game.slowTime = 120;
								break;
							case -1:
								game.game.morphTime = 100;
								game.game.player.sizeIndex = -53;
								break;
							default:
								break;
						}
					}
					// Only positive power lowers health here, so only such a shot can be fatal.
					if (getPlayer().health <= 0) {
						getPlayer().dead = true;
						game.game.lives--;
						int startX = getPlayer().getX() + MathUtil.frameWidth(getPlayer().sizeIndex) / 2
								- MathUtil.frameWidth(-51) / 2;
						int startY = getPlayer().getY() + MathUtil.frameHeight(getPlayer().sizeIndex) / 2
								- MathUtil.frameHeight(-51) / 2;
						game.game.spawnEffect(startX, startY, 1, -1, getPlayer(), null);
						if (getPlayer().links[0] != -1) {
							Snake s = (Snake) getMissiles().elementAt(getPlayer().links[0]);
							s.finished = true;
							getPlayer().links[0] = -1;
						}
					} else {
						// A surviving player shows a spark at the shot's position, including after
						// a reflect or a special effect.
						game.game.spawnEffect(brick.getPosX(), brick.getPosY() - MathUtil.frameHeight(-50), 0, -1,
								getPlayer(), null);
					}
				}
			}
			// Any counted hit removes the shot.
			if (hitCount > 0) {
				brick.removed = true;
				game.game.shotsDirty = true;
			}
		}

		// The level-3 boss dies once every pass this frame has finished lowering its counter, and
		// `bossActive` is set at the same point.
		if (game.game.currentLevel == 3 && getBoss() != null && getBoss().count <= 0) {
			game.game.bossActive = true;
			getBoss().dead = true;
			System.out.println("giai doan 1 Boss chet");
		}
	}

	/**
	 * Handles enemy bodies touching the player, then drones of type 10 and above being collected.
	 * Both steps run only while the player is alive.
	 */
	private void checkPickups() {
		if (!getPlayer().dead) {
			// thân tàu địch đâm vào player
			for (int i = 0; i < getShips().size(); i++) {
				Sprite2 enemy;
				int enemyType = (enemy = (Sprite2) getShips().elementAt(i)).type;
				int ex = enemy.getX();
				int ey = enemy.getY();
				int ew = enemy.getFrameWidth(enemy.sizeIndex);
				int eh = enemy.getFrameHeight(enemy.sizeIndex);
				int px = getPlayer().getX();
				int py = getPlayer().getY();
				int pw = getPlayer().getFrameWidth(getPlayer().sizeIndex);
				int ph = getPlayer().getFrameHeight(getPlayer().sizeIndex);
				// Stops the body loop once a collision has killed the player.
				if (getPlayer().dead) {
					break;
				}
				// Only types below 9 hurt on contact. Types below 8 take away the player's health
				// equal to the enemy's current health and then die, paying their score; for
				// example, 10 player health minus an enemy's 3 leaves 7. Type 8 sets the player's
				// health to zero and survives.
				if (enemyType < 9 && !enemy.dead && enemy.type != deadType
						&& centerInside(ex, ey, ew, eh, px, py, pw, ph)) {
					if (enemyType < 8) {
						// With a powerup the player takes no damage, but the enemy still dies and
						// pays out.
						if (!hasPowerup()) {
							getPlayer().health -= enemy.health;
						}
					} else if (!hasPowerup()) {
						getPlayer().health = 0;
					}
					if (enemyType < 8) {
						if (enemyType == 6 && enemy.links[0] != -1) {
							Snake s = (Snake) getMissiles().elementAt(enemy.links[0]);
							s.finished = true;
							enemy.links[0] = -1;
							game.game.shotsDirty = true;
						}
						game.game.levelScore = game.game.levelScore + 10 * getScore(enemy.type);
						game.game.killPoints = game.game.killPoints + getScore(enemy.type);
						game.game.spawnEffect(enemy.getX(), enemy.getY(), 1, -1, enemy, null);
						enemy.dead = true;
						game.game.enemiesDirty = true;
					}
					if (getPlayer().health <= 0) {
						if (getPlayer().links[0] != -1) {
							Snake s = (Snake) getMissiles().elementAt(getPlayer().links[0]);
							s.finished = true;
							getPlayer().links[0] = -1;
						}
						getPlayer().dead = true;
						game.game.spawnEffect(getPlayer().getX(), getPlayer().getY(), 1, -1, getPlayer(), null);
						game.game.lives--;
						break;
					}
				}
			}
			// player nhặt vật phẩm (drone loại > 9)
			for (int i = 0; i < getDrones().size(); i++) {
				Drone item;
				if (!(item = (Drone) getDrones().elementAt(i)).taken && item.type != deadType && item.type > 9
						&& centerInside(item.getX(), item.getY(), item.getWidth(), item.getHeight(), getPlayer().getX(),
								getPlayer().getY(), getPlayer().getFrameWidth(getPlayer().sizeIndex),
								getPlayer().getFrameHeight(getPlayer().sizeIndex))) {
					item.taken = true;
					game.game.bombsDirty = true;
					switch (item.type) {
						case 10:
							game.game.missionProgressView++;
							break;
						case 11:
							getPlayer().health = game.game.getMaxHealth();
							break;
						case 12:
							// Capped at 2: level 1 becomes 2, and level 2 stays 2.
							game.game.weaponLevel = Math.min(game.game.weaponLevel + 1, 2);
							break;
						case 13:
							game.game.doubleShot = true;
							break;
						case 14: {
							// `nextInt(3)` returns 2 one time in three on average, which grants 30
							// plasma and marks slot 3 owned. Otherwise the item grants 40 electric
							// and marks slot 2. In each case the other slot drops to 0 unless it
							// holds a negative value.
							if (new Random().nextInt(3) == 2) {
								game.game.plasmaLeft += 30;
								game.game.weaponOwned[3] = 1;
								if (game.game.weaponOwned[2] >= 0) {
									game.game.weaponOwned[2] = 0;
								}
								break;
							}
							game.game.electricLeft += 40;
							game.game.weaponOwned[2] = 1;
							if (game.game.weaponOwned[3] >= 0) {
								game.game.weaponOwned[3] = 0;
							}
							break;
						}
						default:
							break;
					}
				}
			}
		}
	}

	/**
	 * Uses pixel-level tests from MIDP `Sprite`, building new sprites from the current images each
	 * frame. The boss body is tested first, then each live part. A touch kills the player whatever
	 * their health or powerup. Part contact also clears slots 4 and 5 and their timers; body
	 * contact does not.
	 */
	private void checkBossCollision() {
		if (getBoss() != null && !getBoss().dead && getBoss().type != deadType) {
			if (game.game.currentLevel != 3 && !getPlayer().dead) {
				// va chạm theo pixel giữa thân boss và player
				Sprite bossSprite = new Sprite(getBoss().getImage(), getBoss().getFrameWidth(getBoss().sizeIndex),
						getBoss().getFrameHeight(getBoss().sizeIndex));
				Sprite playerSprite = new Sprite(getPlayer().getImage(), getPlayer().getFrameWidth(getPlayer().sizeIndex),
						getPlayer().getFrameHeight(getPlayer().sizeIndex));
				bossSprite.setPosition(getBoss().getX(), getBoss().getY());
				playerSprite.setPosition(getPlayer().getX(), getPlayer().getY());
				// With `pixelLevel` true, only overlapping opaque pixels count, so transparent
				// corners of the frames never cause a kill.
				if (bossSprite.collidesWith(playerSprite, true)) {
					getPlayer().dead = true;
					getPlayer().health = 0;
					game.game.lives--;
					game.game.spawnEffect(getPlayer().getX(), getPlayer().getY(), 1, -1, getPlayer(), null);
					return;
				}
				for (int i = 0; i < getBoss().count; i++) {
					if (getBoss().hp[i] > 0) {
						Sprite partSprite = new Sprite(getBoss().getSegImage(i), getBoss().getFrameWidth(getBoss().frames[i]),
								getBoss().getFrameHeight(getBoss().frames[i]));
						partSprite.setPosition(getBoss().getSegX(i), getBoss().getSegY(i));
						if (partSprite.collidesWith(playerSprite, true)) {
							getPlayer().dead = true;
							getPlayer().health = 0;
							game.game.lives--;
							game.game.weaponOwned[4] = -1;
							game.game.shieldTime = 0;
							game.game.weaponOwned[5] = -1;
							game.game.mirrorTime = 0;
							game.game.spawnEffect(getPlayer().getX(), getPlayer().getY(), 1, -1, getPlayer(), null);
							return;
						}
					}
				}
			}
		}
	}

	// một trong các góc của khung này nằm trong khung kia
	// or the two cross, as a long laser crossing a wider enemy does
	private static boolean rectsOverlap(int x1, int y1, int w1, int h1, int x2, int y2, int w2, int h2) {
		// Uses strict inequalities, so boxes that only share an edge do not overlap. For example,
		// (0,0,10,10) against (10,0,5,5): 10 > 10 fails in every test, and the final interval test
		// fails on 10 < 10.
		if (x1 < x2 && y1 < y2 && x1 + w1 > x2 && y1 + h1 > y2) {
			return true;
		}
		if (x1 < x2 + w2 && y1 < y2 && x1 + w1 > x2 + w2 && y1 + h1 > y2) {
			return true;
		}
		if (x1 < x2 && y1 < y2 + h2 && x1 + w1 > x2 && y1 + h1 > y2 + h2) {
			return true;
		}
		if (x1 < x2 + w2 && y1 < y2 + h2 && x1 + w1 > x2 + w2 && y1 + h1 > y2 + h2) {
			return true;
		}
		if (x2 < x1 && y2 < y1 && x2 + w2 > x1 && y2 + h2 > y1) {
			return true;
		}
		if (x2 < x1 + w1 && y2 < y1 && x2 + w2 > x1 + w1 && y2 + h2 > y1) {
			return true;
		}
		if (x2 < x1 && y2 < y1 + h1 && x2 + w2 > x1 && y2 + h2 > y1 + h1) {
			return true;
		}
		if (x2 < x1 + w1 && y2 < y1 + h1 && x2 + w2 > x1 + w1 && y2 + h2 > y1 + h1) {
			return true;
		}
		return x1 < x2 + w2 && x2 < x1 + w1 && y1 < y2 + h2 && y2 < y1 + h1;
	}

	// tâm của một khung nằm trong khung kia
	private static boolean centerInside(int x1, int y1, int w1, int h1, int x2, int y2, int w2, int h2) {
		// Bounds are inclusive, and either centre may be the one that lands. For example, box
		// (0,0,20,4) has centre (10,2), which lies inside (5,0,10,10), so the result is true. A
		// long horizontal box (0,0,100,10) and a tall box (80,−50,10,200) that cross away from
		// both centres return false.
		int cx1 = x1 + w1 / 2;
		int cy1 = y1 + h1 / 2;
		int cx2 = x2 + w2 / 2;
		int cy2 = y2 + h2 / 2;
		if (cx1 >= x2 && cx1 <= x2 + w2 && cy1 >= y2 && cy1 <= y2 + h2) {
			return true;
		}
		if (cx2 >= x1 && cx2 <= x1 + w1 && cy2 >= y1 && cy2 <= y1 + h1) {
			return true;
		}
		return false;
	}

	private int getScore(int type) {
		return game.game.scoreFor(type);
	}

	/**
	 * True while slot 4 or slot 5 of `weaponOwned` equals 1, unless `MathUtil.isShieldBlocked()`
	 * reports true, which overrides both.
	 */
	private boolean hasPowerup() {
		if (MathUtil.isShieldBlocked()) {
			return false;
		}
		if (game.game.weaponOwned[4] != 1) {
			if (game.game.weaponOwned[5] != 1) {
				return false;
			}
		}
		return true;
	}
}

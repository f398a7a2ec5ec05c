/*
 * Builds one dynamic Box2D body for an AbstractSpace, with a square fixture for each filled cell
 * so the body's outline follows the piece's shape. Pixel values are divided by ratioWorld to get
 * world units; the body sits at the piece's pixel centre and the fixtures are placed relative to
 * it. destroyAll removes the body, and its fixtures with it, from the world.
 */
package com.lorriren.hypermeganoah.common;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.PolygonShape;
import com.badlogic.gdx.physics.box2d.World;
import com.lorriren.hypermeganoah.app.utils.Point;

public class Animal2D {

    private Point _center;
    private float _ratioWorld;

    private Body _body;
    private World _world;

    public Animal2D(int id, float xx, float yy, AbstractSpace absAnimal, World world, float ratioWorld){
        this._world = world;
        this._ratioWorld = ratioWorld;
        // Centre of the bounding box in world units, with 185 added to yy; e.g. xx 100, yy 0 and a
        // 120x120 piece at ratio 10 give (16, 24.5).
        this._center = new Point((xx+absAnimal.dim.width/2.0F)/this._ratioWorld, (185.0F+yy+absAnimal.dim.height/2.0F)/this._ratioWorld);

        BodyDef bodyDef = new BodyDef();
        bodyDef.type = BodyDef.BodyType.DynamicBody;
        bodyDef.position.set(this._center.x, this._center.y);
        this._body = this._world.createBody(bodyDef);

        // Half the box size in cells, used to shift cell corners from box-relative to
        // centre-relative positions.
        float nbX = (absAnimal.dim.width / 60.0F / 2.0F);
        float nbY = (absAnimal.dim.height / 60.0F / 2.0F);

        if(absAnimal.is00) _createOneBloc(0, 0, nbX, nbY, absAnimal);
        if(absAnimal.is01) _createOneBloc(0, 1, nbX, nbY, absAnimal);
        if(absAnimal.is10) _createOneBloc(1, 0, nbX, nbY, absAnimal);
        if(absAnimal.is11) _createOneBloc(1, 1, nbX, nbY, absAnimal);
        if(absAnimal.is20) _createOneBloc(2, 0, nbX, nbY, absAnimal);
        if(absAnimal.is02) _createOneBloc(0, 2, nbX, nbY, absAnimal);
        if(absAnimal.is21) _createOneBloc(2, 1, nbX, nbY, absAnimal);
        if(absAnimal.is12) _createOneBloc(1, 2, nbX, nbY, absAnimal);
        if(absAnimal.is22) _createOneBloc(2, 2, nbX, nbY, absAnimal);
    }

    private void _createOneBloc(float xx, float yy, float nbX, float nbY, AbstractSpace absAnimal){
        // Lower corner of cell (xx, yy) relative to the body origin in pixels: in a 3-wide box nbX
        // is 1.5, so column 2 starts at (2 - 1.5) * 60 = 30 and its square spans 30 to 90.
        float xpos = (xx - nbX) * 60.0F;
        float ypos = (yy - nbY) * 60.0F;

        PolygonShape poly = new PolygonShape();
        Vector2[] v = {new Vector2(xpos/this._ratioWorld, ypos/this._ratioWorld), new Vector2((60.0F+xpos)/this._ratioWorld, ypos/this._ratioWorld), new Vector2((60.0F+xpos)/this._ratioWorld, (60.0F+ypos)/this._ratioWorld), new Vector2(xpos/this._ratioWorld, (60.0F+ypos)/this._ratioWorld)};
        poly.set(v);

        FixtureDef fixtureDef = new FixtureDef();
        fixtureDef.shape = poly;
        fixtureDef.density = 5e-05F;
        fixtureDef.friction = 0.99F;
        fixtureDef.restitution = 0.1F;
        fixtureDef.filter.maskBits = 14;
        fixtureDef.filter.categoryBits = 2;
        this._body.createFixture(fixtureDef);
        // createFixture copies the shape into the fixture, so the native PolygonShape can be freed
        // right after.
        poly.dispose();
    }

    public void destroyAll(){
        this._world.destroyBody(this._body);
    }

    public Body getMainBody(){
        return this._body;
    }

}
